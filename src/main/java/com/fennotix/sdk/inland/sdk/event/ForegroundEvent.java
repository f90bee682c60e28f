package com.fennotix.sdk.inland.sdk.event;

import android.app.Activity;

/**
 * The game activity was resumed.
 */
public class ForegroundEvent {

    private final Activity activity;

    public ForegroundEvent(Activity activity) {
        this.activity = activity;
    }
}
