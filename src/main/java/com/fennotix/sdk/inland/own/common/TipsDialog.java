/*
 * Shows a modal message dialog with one confirm button and either plain or styled text. Each of
 * the three static show methods builds the dialog through one of two private constructors, which
 * fill either tips or spannedTips and leave the other null. They then add a bounce-in and zoom-out
 * animation with a dimmed background and show it. The base dialog calls onCreateView to inflate
 * the layout and bind the views, and setUiBeforeShow to block cancelling, wire the confirm
 * listener and pick which text to display.
 */
package com.fennotix.sdk.inland.own.common;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;

/**
 * 消息弹窗
 */
public class TipsDialog extends BaseDialog<TipsDialog> {

    /**
     * Package-visible so TipsConfirmClickListener can call it; null when the dialog comes from
     * showTips.
     */
    TipsCallback callback;

    private String tips;

    private SpannableStringBuilder spannedTips;

    private Button confirmButton;

    private TextView tipsView;

    private TipsDialog(Activity activity, String tips, TipsCallback callback) {
        super(activity, false);
        this.callback = callback;
        this.tips = tips;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        View contentView =
                LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_in_tips_dialog", mContext), null);
        confirmButton = contentView.findViewById(ResUtil.getID("confirm_btn", mContext));
        tipsView = contentView.findViewById(ResUtil.getID("tips_tv", mContext));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        // Neither an outside tap nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton.setOnClickListener(new TipsConfirmClickListener(this));
        // A null or empty tips selects spannedTips, so a spanned dialog shows its styled text. A
        // plain dialog given an empty string also takes this branch, and since its spannedTips is
        // null, the view is left blank.
        if (TextUtils.isEmpty(tips))
            tipsView.setText(spannedTips);
        else
            tipsView.setText(tips);
    }

    /**
     * 显示消息弹窗
     *
     * @param activity 提供上下文环境
     * @param tips     消息内容
     * @param callback 点击回调
     */
    public static void showTipsWithCallback(Activity activity, String tips, TipsCallback callback) {
        new TipsDialog(activity, tips, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    private TipsDialog(Activity activity, SpannableStringBuilder spannedTips, TipsCallback callback) {
        super(activity, false);
        this.callback = callback;
        this.spannedTips = spannedTips;
    }

    /**
     * 显示消息弹窗
     *
     * @param activity 提供上下文环境
     * @param tips     消息内容
     */
    public static void showTips(Activity activity, String tips) {
        new TipsDialog(activity, tips, null).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * 显示消息弹窗
     *
     * @param activity 提供上下文环境
     * @param callback 点击回调
     */
    public static void showSpannedTipsWithCallback(Activity activity, SpannableStringBuilder spannedTips,
                                                   TipsCallback callback) {
        new TipsDialog(activity, spannedTips, callback).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public interface TipsCallback {
        void onConfirm();
    }
}
