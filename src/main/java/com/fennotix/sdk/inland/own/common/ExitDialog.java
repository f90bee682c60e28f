/*
 * Shows a modal two-button confirmation dialog over an activity. showExitDialog is the entry
 * point: it builds the dialog, adds a bounce-in and zoom-out animation with a dimmed background,
 * and shows it. The base dialog uses onCreateView to inflate the layout and bind both buttons, and
 * setUiBeforeShow to wire their listeners. The callback sits in a package-visible field so those
 * listeners can reach it.
 */
package com.fennotix.sdk.inland.own.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;

/**
 * 二次确认选择弹窗
 */
public class ExitDialog extends BaseDialog<ExitDialog> {

    ExitCallback callback;

    private Button exitButton;

    private Button continueButton;

    private ExitDialog(Activity activity, ExitCallback callback) {
        super(activity, false);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        View contentView =
                LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_in_exit_dialog", mContext), null);
        // Views are found by resource name through ResUtil, so the layout must hold ids named
        // exit_btn and continue_btn.
        exitButton = contentView.findViewById(ResUtil.getID("exit_btn", mContext));
        continueButton = contentView.findViewById(ResUtil.getID("continue_btn", mContext));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        // Neither an outside tap nor the back key dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Needs the buttons that onCreateView bound; before that they are still null.
        continueButton.setOnClickListener(new ContinueClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * 显示二次确认选择弹窗
     *
     * @param activity 提供上下文环境
     * @param callback 点击回调
     */
    public static void showExitDialog(Activity activity, ExitCallback callback) {
        new ExitDialog(activity, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public interface ExitCallback {
        void onExit();

        void onContinue();
    }
}
