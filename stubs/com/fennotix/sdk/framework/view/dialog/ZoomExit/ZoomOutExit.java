// Stand-in for the maker's framework library (not in this repository): dismiss animation, the view shrinks and fades out.
package com.fennotix.sdk.framework.view.dialog.ZoomExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fennotix.sdk.framework.view.dialog.BaseAnimatorSet;

public class ZoomOutExit extends BaseAnimatorSet {

    public ZoomOutExit() {
        duration = 200;
    }

    @Override
    protected Animator[] animators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 0)
        };
    }
}
