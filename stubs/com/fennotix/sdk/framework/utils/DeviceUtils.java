// Stand-in for the maker's framework library (not in this repository): the device's model and manufacturer.
package com.fennotix.sdk.framework.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
