package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

/**
 * Follow-up after a server error response. On success it repeats the phone login with the original
 * phone and password, not with the login it was given.
 */
class QuickLoginRetryListener implements LoginResponseHandler.LoginResultListener {
    final LoginRequestCallback requestCallback;

    QuickLoginRetryListener(LoginRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        requestCallback.view.loginWithPhone(requestCallback.phone, requestCallback.password);
    }

    /**
     * Hands the returned string back to the normal response handling.
     */
    @Override
    public void onLoginCancel(String back) {
        requestCallback.view.handleLoginResponse(back);
    }

    @Override
    public void onLoginError(String error) {
        requestCallback.view.showTips(error);
    }
}
