// Stand-in for the maker's framework library (not in this repository): common type of the dialog show/dismiss animations.
package com.fennotix.sdk.framework.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 300;

    /** The animators to play together on the view. */
    protected abstract Animator[] animators(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators(view));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
