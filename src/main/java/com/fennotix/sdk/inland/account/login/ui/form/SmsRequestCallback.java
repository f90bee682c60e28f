/*
 * Handles the SMS-code login request for PhoneLoginView. Success and error both hide the loading
 * indicator; a success hands the data to parseLoginResult with a null second argument, a server
 * reject shows the server's message, a server error goes to LoginResponseHandler with a
 * PhoneLoginListener wrapping this callback, and anything else shows a network error tip.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class SmsRequestCallback implements Callback.CommonCallback<ApiResponse> {
    final PhoneLoginView phoneView;

    SmsRequestCallback(PhoneLoginView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        phoneView.hideLoading();
        phoneView.parseLoginResult(result.data, null);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        phoneView.hideLoading();
        if (ex instanceof ServerRejectException) {
            ServerRejectException rejectException = (ServerRejectException) ex;
            phoneView.showTips(rejectException.getServerMsg());
        } else if (ex instanceof ServerErrorException) {
            ServerErrorException e = (ServerErrorException) ex;
            LoginResponseHandler.handleLogin(phoneView.activity, e.getServerData(), new PhoneLoginListener(this));
        } else {
            // 网络异常
            phoneView.showTips("网络异常，请重试！");
        }
    }

    /**
     * Cancellation and completion are no-ops.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
