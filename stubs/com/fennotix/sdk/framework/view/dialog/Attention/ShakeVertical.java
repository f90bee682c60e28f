// Stand-in for the maker's framework library (not in this repository): show animation, the view shakes up and down.
package com.fennotix.sdk.framework.view.dialog.Attention;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fennotix.sdk.framework.view.dialog.BaseAnimatorSet;

public class ShakeVertical extends BaseAnimatorSet {

    public ShakeVertical() {
        duration = 400;
    }

    @Override
    protected Animator[] animators(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", 0, 10 * dp, -10 * dp, 10 * dp, -10 * dp, 0)
        };
    }
}
