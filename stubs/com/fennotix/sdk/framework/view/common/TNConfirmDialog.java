// Stand-in for the maker's framework library (not in this repository): message dialog with confirm and cancel buttons.
package com.fennotix.sdk.framework.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;

public class TNConfirmDialog extends BaseDialog<TNConfirmDialog> implements View.OnClickListener {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    private final String message;
    private final boolean showCancel;
    private final ConfirmCallback callback;
    private View confirmButton;
    private View cancelButton;
    private TextView messageView;

    public TNConfirmDialog(Context context, String message, boolean showCancel, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.showCancel = showCancel;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_fw_confirm_dialog", mContext), null);
        messageView = (TextView) view.findViewById(ResUtil.getID("tn_fw_message_tv", mContext));
        confirmButton = view.findViewById(ResUtil.getID("tn_fw_confirm_btn", mContext));
        cancelButton = view.findViewById(ResUtil.getID("tn_fw_cancel_btn", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Only the buttons end the dialog, so the caller always gets an answer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView.setText(message);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            if (v == confirmButton) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        }
        dismiss();
    }
}
