package com.fennotix.sdk.inland.sdk;

import android.os.Build;

/**
 * Device facts the requests send.
 */
public class Constants {

    /**
     * The Android version, e.g. "10".
     */
    public static final String OS_VER = Build.VERSION.RELEASE;
}
