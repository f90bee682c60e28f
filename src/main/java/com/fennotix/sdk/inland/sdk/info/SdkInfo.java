/*
 * Holds the API class name and SDK channel read from the bundled properties; each is an empty
 * string when its key is absent, and create rereads the file on each call.
 */
package com.fennotix.sdk.inland.sdk.info;

import android.content.Context;

import java.util.Properties;

/**
 * Which channel implementation runs, from the settings file.
 */
public class SdkInfo {

    private final String apiClassName;
    private final String sdkChannel;

    private SdkInfo(Properties p) {
        apiClassName = p.getProperty("api_class", "");
        sdkChannel = p.getProperty("sdk_channel", "");
    }

    public static SdkInfo create(Context context) {
        return new SdkInfo(SdkConfig.load(context));
    }

    public String getApiClassName() {
        return apiClassName;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }
}
