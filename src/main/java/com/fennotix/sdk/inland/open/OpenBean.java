package com.fennotix.sdk.inland.open;

import com.fennotix.sdk.inland.sdk.info.AppInfo;
import com.fennotix.sdk.inland.sdk.info.SdkInfo;

/**
 * What a channel class named in the settings is built with: the app and SDK settings.
 */
public class OpenBean {

    private final AppInfo appInfo;
    private final SdkInfo sdkInfo;

    private OpenBean(AppInfo appInfo, SdkInfo sdkInfo) {
        this.appInfo = appInfo;
        this.sdkInfo = sdkInfo;
    }

    public static OpenBean init(AppInfo appInfo, SdkInfo sdkInfo) {
        return new OpenBean(appInfo, sdkInfo);
    }
}
