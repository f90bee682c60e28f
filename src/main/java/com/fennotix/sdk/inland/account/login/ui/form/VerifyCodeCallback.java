/*
 * Handles the reply to loginWithCode and hides the loading state on both success and error. A good
 * reply goes to parseLoginResult, with the stored code as the second argument.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class VerifyCodeCallback implements Callback.CommonCallback<ApiResponse> {

    final PhoneLoginView loginView;
    /**
     * Kept so that RetryListener can pass the same value to parseLoginResult.
     */
    final String code;

    VerifyCodeCallback(PhoneLoginView loginView, String code) {
        this.loginView = loginView;
        this.code = code;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        loginView.hideLoading();
        loginView.parseLoginResult(result.data, code);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loginView.hideLoading();
        if (ex instanceof ServerRejectException) {
            loginView.showTips(((ServerRejectException) ex).getServerMsg());
        } else if (ex instanceof ServerErrorException) {
            // The exception's server data is handed to LoginResponseHandler with the activity, and
            // its results come back through RetryListener.
            LoginResponseHandler.handleLogin(loginView.activity, ((ServerErrorException) ex).getServerData(), new RetryListener(this));
        } else {
            loginView.showTips("网络异常，请重试！");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
