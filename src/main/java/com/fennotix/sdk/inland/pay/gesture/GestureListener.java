/*
 * Callback contract receiving MotionEvent for press, release and move.
 */
package com.fennotix.sdk.inland.pay.gesture;

import android.view.MotionEvent;

public interface GestureListener {
    void onDown(MotionEvent e);

    void onRelease(MotionEvent e);

    void onMove(MotionEvent e);
}
