/*
 * Shows a top-of-screen welcome banner that slides in, waits and slides out, then reports through
 * LoginCallback whether the account button was pressed. Showing triggers enterAnimation via the
 * show listener. When that animation ends, EnterAnimationListener posts exitAnimation on mHandler
 * after a delay set by silentMode, and the end of the exit animation dismisses the dialog. The
 * dismiss listener then calls onResult with accountClicked.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;

public class WelcomeDialog extends BaseDialog<WelcomeDialog> {
    private RelativeLayout silentLoginLayout;
    private TextView silentLoginName;
    private LinearLayout loginLayout;
    private TextView loginNameText;
    private Button accountButton;

    /**
     * true shows the silent-login layout and the account button, and lengthens the pause before
     * exit.
     */
    boolean silentMode = false;

    private View rootView;

    private String userName;

    /**
     * Set only by the account button; the dismiss listener reads it as the callback's result.
     */
    boolean accountClicked = false;

    /**
     * Bound to the main looper so the delayed exit animation runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    LoginCallback callback;

    public interface LoginCallback {
        void onResult(boolean accountClicked);
    }

    public WelcomeDialog(Context context, boolean silentMode, String name, LoginCallback callback) {
        super(context, true);
        this.silentMode = silentMode;
        this.userName = name;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_ina_welcome_dialog", mContext), null);
        int resId = ResUtil.getID("silent_login_ll", mContext);
        silentLoginLayout = rootView.findViewById(resId);
        resId = ResUtil.getID("silent_login_name_tv", mContext);
        silentLoginName = rootView.findViewById(resId);
        resId = ResUtil.getID("login_ll", mContext);
        loginLayout = rootView.findViewById(resId);
        resId = ResUtil.getID("login_name_tv", mContext);
        loginNameText = rootView.findViewById(resId);
        resId = ResUtil.getID("account_btn", mContext);
        accountButton = rootView.findViewById(resId);

        // Top gravity puts the banner at the top of the window, which the slide animations move it
        // above and back into.
        getWindow().setGravity(Gravity.TOP);
        resId = ResUtil.getStyleID("tn_in_dialog_no_animation", mContext);
        getWindow().setWindowAnimations(resId);
        // Neither the back key nor an outside touch can dismiss it, so it closes through the exit
        // animation, the account button or code calling dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new WelcomeShowListener(this));
        setOnDismissListener(new WelcomeDismissListener(this));
        return rootView;
    }

    @Override
    public void setUiBeforeShow() {
        if (silentMode) {
            accountButton.setVisibility(View.VISIBLE);
            silentLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            silentLoginName.setText(userName + mContext.getString(ResUtil.getStringID("tn_in_logging", mContext)));
        } else {
            accountButton.setVisibility(View.GONE);
            silentLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            loginNameText.setText(mContext.getString(ResUtil.getStringID("tn_in_hello", mContext)) + userName);
        }
        accountButton.setOnClickListener(new AccountClickListener(this));
    }


    final  void exitAnimation() {
        // Slides up by the root view's bottom coordinate: with a bottom of 200 px, it moves from 0
        // to -200, off the top.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -rootView.getBottom());
        animation.setDuration(1 * 300);
        // Fill-after keeps the view at the end position until dismiss, rather than snapping back
        // to its start.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExitAnimationListener(this));
        rootView.startAnimation(animation);
    }

    final  void enterAnimation() {
        // Mirror of the exit: starts at -bottom above its place and slides to 0 over 2 × 300 = 600
        // ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -rootView.getBottom(), 0.0f);
        animation.setDuration(2 * 300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new EnterAnimationListener(this));
        rootView.startAnimation(animation);
    }

}
