/*
 * Shows a modal prompt with a styled message and three buttons: bind, cancel and close. showDialog
 * builds and shows it only when both message and context are present. onCreateView inflates the
 * layout and looks up widgets by resource name, and setUiBeforeShow fills in the text and attaches
 * the listeners. Bind reports onSuccess, while cancel and close report onCancel, each after
 * dismissing the dialog.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.webview.SdkWebViewHolder;
import com.fennotix.sdk.inland.sdk.login.register.RegisterHandler;

public class BindDialog extends BaseDialog<BindDialog> {

    private RelativeLayout contentLayout;
    private TextView tipText;
    private Button cancelButton, bindButton;
    private ImageButton closeButton;
    private RelativeLayout bottomLayout;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SdkWebViewHolder webViewHolder;
    private SpannableStringBuilder message;
    private boolean cancelable;
    /**
     * Package-private so the click listeners can reach it; it may be null, and every listener
     * checks before calling it.
     */
    RegisterHandler.RegisterCallback callback;

    private BindDialog(Context context, SpannableStringBuilder message, boolean cancelable, RegisterHandler.RegisterCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    /**
     * A null message or context makes this a no-op, so no dialog is shown and no callback fires.
     */
    public static void showDialog(Context context, SpannableStringBuilder message, boolean cancelable, RegisterHandler.RegisterCallback callback) {
        if (message != null && context != null) {
            new BindDialog(context, message, cancelable, callback).dimEnabled(true).show();
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are looked up by name at run time through ResUtil, so these
        // names must match the resource files.
        int layout = ResUtil.getLayoutID("tn_ina_bind_dialog", mContext);
        View view = LayoutInflater.from(mContext).inflate(layout, null);

        int id = ResUtil.getID("content_rl", mContext);
        contentLayout = view.findViewById(id);
        id = ResUtil.getID("tip_tv", mContext);
        tipText = view.findViewById(id);
        id = ResUtil.getID("cancel_btn", mContext);
        cancelButton = view.findViewById(id);
        id = ResUtil.getID("bind_btn", mContext);
        bindButton = view.findViewById(id);
        id = ResUtil.getID("close_btn", mContext);
        closeButton = view.findViewById(id);
        id = ResUtil.getID("bottom_rl", mContext);
        bottomLayout = view.findViewById(id);
        // The back key may close the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The cancelable flag only decides whether the cancel button shows; the close button is
        // always wired to onCancel.
        cancelButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        tipText.setText(message);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        bindButton.setOnClickListener(new BindClickListener(this));
    }
}
