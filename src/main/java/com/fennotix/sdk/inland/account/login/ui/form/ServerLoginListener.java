package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

/**
 * Receives the outcome of LoginResponseHandler.handleLogin. Success submits the login again, and
 * cancel parses the returned message as a login response.
 */
class ServerLoginListener implements LoginResponseHandler.LoginResultListener {


    final AccountLoginCallback callback;


    ServerLoginListener(AccountLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        callback.view.submitLogin();
    }

    @Override
    public void onLoginCancel(String message) {
        callback.view.parseLoginResponse(message);
    }

    @Override
    public void onLoginError(String errorMsg) {
        callback.view.showTips(errorMsg);
    }
}
