/*
 * Holds one onActivityResult call as four final fields set once in the constructor, and the
 * getters return them unchanged. The Intent may be null when the started activity returned no
 * data.
 */
package com.fennotix.sdk.inland.sdk.event;

import android.app.Activity;
import android.content.Intent;

/**
 * The game activity's onActivityResult, handed to SDK screens (web pages picking files).
 */
public class ActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    private final Activity activity;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
