/*
 * Starts the exit countdown once the welcome dialog has slid in: when the enter animation ends, it
 * posts the exit animation on the dialog's main-thread handler.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.animation.Animation;

class EnterAnimationListener implements Animation.AnimationListener {
    final WelcomeDialog owner;

    EnterAnimationListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.silentMode) {
            // Silent mode, the mode that shows the account button, waits 4 × 200 = 800 ms;
            // otherwise the wait is 1 × 300 = 300 ms.
            owner.mHandler.postDelayed(new LongDelayExitRunnable(this), 4 * 200);
        } else {
            owner.mHandler.postDelayed(new ShortDelayExitRunnable(this), 1 * 300);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
