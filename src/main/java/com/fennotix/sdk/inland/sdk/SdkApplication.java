package com.fennotix.sdk.inland.sdk;

import android.app.Application;
import android.content.Context;

import com.fennotix.sdk.framework.utils.Utils;
import com.fennotix.sdk.inland.sdk.heartbeat.ForegroundCheck;

/**
 * The app's Application (declared in the manifest): hands the framework the application, watches
 * its activities for background and foreground from the start and starts the SDK through SdkApp.
 */
public class SdkApplication extends Application {

    private final SdkApp sdkApp = new SdkApp();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sdkApp.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ForegroundCheck.init(this);
        sdkApp.onCreate(this);
    }
}
