/*
 * Builds its view from the tn_inf_hide_dialog layout, looked up by name through ResUtil, and keeps
 * the two buttons found there. setUiBeforeShow uses those buttons, so onCreateView must have run
 * before it. The dialog cannot be closed by touching outside it or pressing back, so it ends only
 * through a button and the callback always gets an answer.
 */
package com.fennotix.sdk.inland.floatball;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.common.TNConfirmDialog;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;

/**
 * Asks whether to hide the ball after it was dropped on the hide zone. Either button dismisses the
 * dialog, then reports to the callback.
 */
public class HideDialog extends BaseDialog<HideDialog> {

    /**
     * Must be non-null, since both buttons call it without a check.
     */
    private final TNConfirmDialog.ConfirmCallback callback;

    private Button confirmButton;

    private Button cancelButton;

    public HideDialog(Activity activity, TNConfirmDialog.ConfirmCallback callback) {
        super(activity, false);
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View contentView =
                LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_inf_hide_dialog", mContext), null);
        confirmButton = contentView.findViewById(ResUtil.getID("confirm_btn", mContext));
        cancelButton = contentView.findViewById(ResUtil.getID("cancel_btn", mContext));
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the callback acts, for
                // example when onCancel shows the ball again.
                dismiss();
                callback.onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
    }
}
