/*
 * Receives the outcome of the phone login request for QuickLoginView and keeps the phone and
 * password so a follow-up can repeat the same login. Success and error both hide the loading
 * indicator first. A success passes the response data to handleLoginResponse; errors are split by
 * exception type as noted in onError.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class LoginRequestCallback implements Callback.CommonCallback<ApiResponse> {
    final QuickLoginView view;
    final String phone;
    final String password;

    LoginRequestCallback(QuickLoginView view, String phone, String password) {
        this.view = view;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        view.hideLoading();
        view.handleLoginResponse(result.data);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        view.hideLoading();
        // A reject shows the server's own message. A server error hands its data to
        // LoginResponseHandler, which may retry through QuickLoginRetryListener. Anything else is
        // shown as a network error.
        if (ex instanceof ServerRejectException) {
            ServerRejectException rejectException = (ServerRejectException) ex;
            view.showTips(rejectException.getServerMsg());
        } else if (ex instanceof ServerErrorException) {
            ServerErrorException e = (ServerErrorException) ex;
            // The retry listener receives this callback so it can reach the stored phone and
            // password.
            LoginResponseHandler.handleLogin(view.activity, e.getServerData(), new QuickLoginRetryListener(this));
        } else {
            // 网络异常
            view.showTips("网络异常，请重试！");
        }
    }

    /**
     * Cancellation and completion do nothing, so the loading indicator is hidden only by success
     * or error.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
    }
}
