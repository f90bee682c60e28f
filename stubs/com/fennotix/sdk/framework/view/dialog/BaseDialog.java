// Stand-in for the maker's framework library (not in this repository): base of the SDK's dialogs (content view, animations, dim).
package com.fennotix.sdk.framework.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    public Context mContext;

    private View contentView;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dimEnabled;
    private boolean dismissing;

    // The flags' meaning is not visible from the callers; they are accepted and not used.
    public BaseDialog(Context context, boolean flag) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, boolean flag, boolean flag2) {
        this(context, flag);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = onCreateView();
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforeShow();
        // An earlier exit animation may have left the view scaled down or transparent.
        contentView.setAlpha(1f);
        contentView.setScaleX(1f);
        contentView.setScaleY(1f);
        contentView.setTranslationY(0f);
        if (showAnim != null) {
            showAnim.playOn(contentView, null);
        }
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet animation) {
        showAnim = animation;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet animation) {
        dismissAnim = animation;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean enabled) {
        dimEnabled = enabled;
        return (T) this;
    }

    /**
     * Plays the dismiss animation, then really dismisses. Calls while it plays do nothing. Without an
     * animation, a shown view, or with the owner activity finishing, it dismisses at once.
     */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        if (dismissAnim == null || contentView == null || !isShowing()
                || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            super.dismiss();
            return;
        }
        dismissing = true;
        dismissAnim.playOn(contentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                superDismiss();
            }
        });
    }

    /** A dialog playing its dismiss animation takes no more touches. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return dismissing || super.dispatchTouchEvent(event);
    }

    private void superDismiss() {
        super.dismiss();
    }
}
