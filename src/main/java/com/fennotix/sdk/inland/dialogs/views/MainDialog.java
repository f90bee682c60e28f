/*
 * Hosts one of three login views, quick, phone or account, inside a single content area and swaps
 * them on request. Each show method clears the area, builds its view only if it isn't cached yet,
 * adds it centred at full size and records it as currentView. setUiBeforeShow opens on the
 * quick-login view. dismiss destroys every view that was built and drops the controller. After
 * that, selectItem and reportError do nothing, and a later show call builds fresh views.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.ui.form.AccountLoginView;
import com.fennotix.sdk.inland.account.login.ui.form.PhoneLoginView;
import com.fennotix.sdk.inland.account.login.ui.form.QuickLoginView;
import com.fennotix.sdk.inland.quicklogin.view.listener.BaseLoginView;

/**
 * 入口类，监听者为{@link LoginFlow}。
 * 主要功能是可以切换界面
 */
public class MainDialog extends BaseDialog<MainDialog> {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    private LoginFlow controller;
    private RelativeLayout contentLayout;
    private BaseLoginView firstView;
    private BaseLoginView phoneLoginView;
    private BaseLoginView accountLoginView;
    private BaseLoginView currentView;
    private String pendingTag;
    private Activity activity;

    public MainDialog(Activity activity, LoginFlow controller) {
        super(activity, false, true);
        this.controller = controller;
        this.activity = activity;
    }

    /**
     * Passes the chosen saved account to LoginFlow.storeLoginInfo; ignored once dismiss has
     * cleared the controller.
     */
    public void selectItem(LoginInfo info) {
        if (controller != null) {
            controller.storeLoginInfo(info);
        }

    }

    /**
     * 显示首页界面
     */
    public void showFirstView() {
        // Removing everything first keeps exactly one login view in the content area; the removed
        // view stays cached for reuse.
        contentLayout.removeAllViews();
        if (firstView == null) {
            // Built on first use only; later calls reuse the same instance.
            firstView = new QuickLoginView(this, activity).createView();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(firstView.getRootView(), layoutParams);
        currentView = firstView;
    }

    /**
     * 显示手机号登录或注册界面
     */
    public void showPhoneLoginView() {
        contentLayout.removeAllViews();
        if (phoneLoginView == null) {
            phoneLoginView = new PhoneLoginView(this, activity).createView();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(phoneLoginView.getRootView(), layoutParams);
        currentView = phoneLoginView;
    }

    @Override
    public void dismiss() {
        // Views are destroyed after the dialog itself is dismissed, and then every reference is
        // set to null.
        super.dismiss();
        if (firstView != null) {
            firstView.destroy();
        }
        if (phoneLoginView != null) {
            phoneLoginView.destroy();
        }
        if (accountLoginView != null) {
            accountLoginView.destroy();
        }
        phoneLoginView = null;
        accountLoginView = null;
        currentView = null;
        firstView = null;
        controller = null;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_ina_main_dialog", mContext), null);
        // Every show method and setUiBeforeShow add their view here, so onCreateView must have run
        // before any of them.
        contentLayout = view.findViewById(ResUtil.getID("content_rl", mContext));

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Back and outside touches don't close the dialog; it ends through dismiss.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // 设置布局显示快速登录的界面
        firstView = new QuickLoginView(this, activity).createView();
        // Uses the QuickLoginView just built, not a cached one, as the opening page, with the same
        // placement as showFirstView.
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(firstView.getRootView(), layoutParams);
        currentView = firstView;
    }

    /**
     * Forwards a login error to LoginFlow.notifyFailureAndClose; ignored after dismiss.
     */
    public void reportError(int code, String message) {
        if (controller != null) {
            controller.notifyFailureAndClose(code, message);
        }
    }

    /**
     * Same clear, build-once and add steps as the other show methods, for the account login view.
     */
    public void showAccountLoginView() {
        contentLayout.removeAllViews();
        if (accountLoginView == null) {
            accountLoginView = new AccountLoginView(this, activity).createView();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(accountLoginView.getRootView(), layoutParams);
        currentView = accountLoginView;
    }


}
