/*
 * Routes LoginResponseHandler's outcome for a server error back into the LoginFlow of one
 * RequestCallback.
 */
package com.fennotix.sdk.inland.dialogs.views;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class LoginResultAdapter implements LoginResponseHandler.LoginResultListener {
    final RequestCallback callback;

    LoginResultAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(LoginInfo account) {
        // On success, the login is retried with the original account and password.
        callback.controller.requestLogin(callback.account, callback.password);
    }

    @Override
    public void onLoginCancel(String response) {
        // A cancel response goes through the same parser as a normal login payload.
        callback.controller.parseLoginJson(response);
    }

    @Override
    public void onLoginError(String response) {
        // Errors reach LoginFlow as code 1007 with the raw response text.
        callback.controller.notifyFailure(1007, response);
    }
}
