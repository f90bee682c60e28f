package com.fennotix.sdk.inland.floatball;

import android.app.Activity;

/**
 * Pixel size of the activity's screen, the area the ball moves in.
 */
public class ScreenMetrics {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
