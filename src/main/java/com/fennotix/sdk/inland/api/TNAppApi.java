package com.fennotix.sdk.inland.api;

import android.app.Application;
import android.content.Context;

/**
 * The application-level calls the SDK takes from the game's Application.
 */
public interface TNAppApi {

    void attachBaseContext(Context base);

    void onCreate(Application app);
}
