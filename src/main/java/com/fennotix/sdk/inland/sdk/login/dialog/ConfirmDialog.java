/*
 * Shows a form that cannot be dismissed, posts the name and ID card number with x.http, and
 * reports through ConfirmListener. A null uid selects the parameters for the logged-in user.
 * Confirm sends a request and keeps the form open until the reply arrives. Success closes the form
 * and calls onSuccess; an error leaves it open with a tip.
 */
package com.fennotix.sdk.inland.sdk.login.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.request.params.IdCardParams;

/**
 * 实名认证弹窗：姓名和身份证号提交到 verify/idcard。认证成功回调 onSuccess，跳过回调 onCancel；
 * 不可跳过时没有跳过按钮。
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> implements View.OnClickListener {

    public interface ConfirmListener {
        void onSuccess();

        void onCancel();
    }

    private final Activity activity;
    private final boolean skippable;
    /**
     * null: the logged-in user from prefs is verified.
     */
    private final String uid, uname;
    /**
     * Called from the cancel path and from VerifyCallback without a null check, so it must not be
     * null.
     */
    final ConfirmListener listener;

    private EditText nameEdit, idCardEdit;
    private Button confirmButton, cancelButton;

    private ConfirmDialog(Activity activity, boolean skippable, String uid, String uname, ConfirmListener listener) {
        super(activity, false);
        this.activity = activity;
        this.skippable = skippable;
        this.uid = uid;
        this.uname = uname;
        this.listener = listener;
    }

    /**
     * 认证当前登录用户
     */
    public static void show(Activity activity, boolean skippable, ConfirmListener listener) {
        showWithAccount(activity, skippable, null, null, listener);
    }

    /**
     * 认证指定账号
     */
    public static void showWithAccount(Activity activity, boolean skippable, String uid, String uname, ConfirmListener listener) {
        // Enters with a bounce from the bottom, leaves with a zoom out, and dims what lies behind.
        new ConfirmDialog(activity, skippable, uid, uname, listener).showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_in_confirm_dialog", mContext), null);
        nameEdit = view.findViewById(ResUtil.getID("name_et", mContext));
        idCardEdit = view.findViewById(ResUtil.getID("id_card_et", mContext));
        confirmButton = view.findViewById(ResUtil.getID("confirm_btn", mContext));
        cancelButton = view.findViewById(ResUtil.getID("cancel_btn", mContext));
        return view;
    }

    /**
     * Uses the buttons found in onCreateView, so it must run after that view is built.
     */
    @Override
    public void setUiBeforeShow() {
        // Neither a touch outside nor the back key can close the form, so only a button or a
        // successful reply ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // GONE also frees the button's space in the layout. When the form is not skippable, a
        // successful verification is the only way to close it.
        cancelButton.setVisibility(skippable ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the cancel button counts as confirm.
        if (v == cancelButton) {
            dismiss();
            listener.onCancel();
            return;
        }
        // The fields are trimmed but not checked here, so empty values are posted and the server
        // decides whether to reject them.
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        IdCardParams params = uid == null ? new IdCardParams(name, idCard) : new IdCardParams(name, idCard, uid, uname);
        // Each click posts a new request, and the form stays open until a reply arrives.
        x.http().post(params, new VerifyCallback());
    }

    class VerifyCallback implements Callback.CommonCallback<ApiResponse> {

        @Override
        public void onSuccess(ApiResponse result) {
            // Dismissed first, so the form is gone before the caller continues.
            dismiss();
            listener.onSuccess();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The form stays open so the user can correct it and submit again.
            if (ex instanceof ServerRejectException) {
                // A server rejection shows the server's own message; any other failure shows a
                // generic network retry tip.
                TNViewUtils.sdkShowTips(activity, ((ServerRejectException) ex).getServerMsg());
            } else {
                TNViewUtils.sdkShowTips(activity, "网络异常，请重试.");
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
