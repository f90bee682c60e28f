/*
 * Floating ball filled from the tn_inf_ball_view layout; it runs FloatBall's touch handling but
 * returns true, so it keeps receiving the move and up events of each gesture.
 */
package com.fennotix.sdk.inland.floatball;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fennotix.sdk.framework.common.ResUtil;

/**
 * description: 悬浮球填充.
 */
public class FloatBallInflated extends FloatBall {

    public FloatBallInflated(Activity context) {
        super(context, null);
        FrameLayout.inflate(context, ResUtil.getLayoutID("tn_inf_ball_view", context), this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
