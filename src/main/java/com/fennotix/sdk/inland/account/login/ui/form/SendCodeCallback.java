/*
 * Handles the reply to the code request. On success it shows the server message, starts the view's
 * countdown and turns the code button into transparent, blue, unclickable text. On failure it
 * shows the server's rejection message or a generic network tip.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.graphics.Color;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerRejectException;

class SendCodeCallback implements Callback.CommonCallback<ApiResponse> {

    final PhoneLoginView loginView;

    SendCodeCallback(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        loginView.showTips(result.msg);
        loginView.codeTimer.start();
        loginView.codeBtn.setBackgroundColor(Color.TRANSPARENT);
        // Disabled so that taps during the countdown send no further request.
        loginView.codeBtn.setClickable(false);
        loginView.codeBtn.setTextColor(Color.parseColor("#4C8BF5"));
        loginView.codeBtn.setTextSize(15);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ServerRejectException) {
            loginView.showTips(((ServerRejectException) ex).getServerMsg());
        } else {
            loginView.showTips("网络异常，发送失败！");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
