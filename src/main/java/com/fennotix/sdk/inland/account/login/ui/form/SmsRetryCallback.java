package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

/**
 * Follow-up after a server error response. On success it repeats the phone login with the original
 * phone and code, not with the login it was given.
 */
class SmsRetryCallback implements LoginResponseHandler.LoginResultListener {
    final LoginRequestCallback requestCallback;

    SmsRetryCallback(LoginRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        requestCallback.outer.loginWithPhone(requestCallback.phone, requestCallback.code);
    }

    /**
     * Hands the returned string back to the normal response handling.
     */
    @Override
    public void onLoginCancel(String back) {
        requestCallback.outer.handleLoginResponse(back);
    }

    @Override
    public void onLoginError(String error) {
        requestCallback.outer.showTips(error);
    }
}
