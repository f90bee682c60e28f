package com.fennotix.sdk.inland.sdk.event;

import android.app.Activity;

/**
 * The game activity was paused.
 */
public class BackgroundEvent {

    private final Activity activity;

    public BackgroundEvent(Activity activity) {
        this.activity = activity;
    }
}
