package com.fennotix.sdk.inland.api;

import android.app.Application;
import android.content.Context;

/**
 * A channel's application-level hooks, called by SdkApp.
 */
public interface PAppApi {

    void attachBaseContext(Context base);

    void onCreate(Application app);
}
