package com.fennotix.sdk.inland.platform;

import android.app.Application;
import android.content.Context;

import com.fennotix.sdk.inland.api.PAppApi;

/**
 * Application hooks of the SDK's own channel: it needs nothing at application start.
 */
public class DefaultAppApi implements PAppApi {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application app) {
    }
}
