/*
 * Dismisses the welcome dialog when the slide-out animation finishes; that dismissal fires the
 * dismiss listener, which reports the result to the dialog's callback.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {
    final WelcomeDialog owner;

    ExitAnimationListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
