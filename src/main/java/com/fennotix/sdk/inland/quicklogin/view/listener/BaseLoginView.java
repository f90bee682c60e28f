/*
 * Shared base for login screens shown inside a MainDialog. createView inflates a frame holding a
 * content area and a loading overlay. It then adds the subclass view from createContentView, calls
 * setListeners and returns itself cast to T for chaining. The overlay starts hidden and is toggled
 * by showLoading, hideLoading and showTips, and touches on it are swallowed. createView must run
 * before the loading, tips and destroy methods, since they use the views it looks up.
 */
package com.fennotix.sdk.inland.quicklogin.view.listener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.framework.view.loading.AVLoadingIndicatorView;
import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;
import com.fennotix.sdk.inland.dialogs.views.MainDialog;

public abstract class BaseLoginView<T> {
    public Context context;
    public MainDialog dialogHost;
    public Activity activity;
    private View rootView;
    private View contentView;
    private RelativeLayout contentLayout;
    private RelativeLayout loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;

    private AgreeDialog dialog;

    public BaseLoginView(MainDialog dialogHost, Activity activity) {
        this.dialogHost = dialogHost;
        this.context = dialogHost.getContext();
        this.activity = activity;
    }

    public T createView() {
        rootView = LayoutInflater.from(context)
                .inflate(ResUtil.getLayoutID("tn_ina_base_view_layout", context), null);
        contentLayout = rootView.findViewById(ResUtil.getID("content_rl", context));
        loadingLayout = rootView.findViewById(ResUtil.getID("loading_rl", context));
        loadingIndicator = rootView.findViewById(ResUtil.getID("loading_avi", context));
        // The indicator is started but its overlay is hidden right away; showLoading makes it
        // visible and starts it again.
        loadingIndicator.show();
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setOnTouchListener(new TouchBlockListener(this));

        contentView = createContentView();

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, layoutParams);

        setListeners();
        // The unchecked cast holds when the subclass names itself as T, as QuickLoginView does.
        return (T) this;
    }

    protected abstract View createContentView();

    protected abstract void setListeners();

    public void cancel() {
        hideLoading();
        // Hides the overlay first, then reports the cancel to the host with code 10006.
        dialogHost.reportError(10006, "user cancel.");
    }

    public T destroy() {
        loadingLayout.setVisibility(View.GONE);
        contentView = null;
        rootView = null;
        // Only views and context are released; loadingLayout and the host stay, so the loading
        // calls keep working.
        context = null;
        return (T) this;
    }

    public View getRootView() {
        return rootView;
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    public T refresh() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Re-runs setListeners on the existing views without inflating them again.
        setListeners();
        return (T) this;
    }

    public void displayLoading(int color) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    public void showTips(String message) {
        loadingLayout.setVisibility(View.GONE);
        // Hiding the overlay first means any tip also ends a loading state.
        TNViewUtils.sdkShowTips(context, message);
    }

    public void showDialog(AgreeDialog.AgreeListener agreeListener) {
        // A dialog still showing is dismissed first so agreement dialogs never stack; each call
        // builds a fresh one with the given listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new AgreeDialog(activity, agreeListener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

}
