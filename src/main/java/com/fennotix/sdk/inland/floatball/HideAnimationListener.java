/*
 * Animator listener that, when the ball's spin ends, tucks the ball against its recorded edge by
 * calling hideToEdge through the RotateRunnable's floatBall reference.
 */
package com.fennotix.sdk.inland.floatball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * description: 隐藏动画监听.
 **/
class HideAnimationListener extends AnimatorListenerAdapter {
    final FloatBall.RotateRunnable rotateRunnable;

    HideAnimationListener(FloatBall.RotateRunnable rotateRunnable) {
        this.rotateRunnable = rotateRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rotateRunnable.floatBall.hideToEdge();
    }
}
