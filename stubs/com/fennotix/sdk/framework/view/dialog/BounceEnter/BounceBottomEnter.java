// Stand-in for the maker's framework library (not in this repository): show animation, the view bounces in from below.
package com.fennotix.sdk.framework.view.dialog.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fennotix.sdk.framework.view.dialog.BaseAnimatorSet;

public class BounceBottomEnter extends BaseAnimatorSet {

    public BounceBottomEnter() {
        duration = 400;
    }

    @Override
    protected Animator[] animators(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", 250 * dp, -30 * dp, 10 * dp, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        };
    }
}
