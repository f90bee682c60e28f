/*
 * Receives LoginResponseHandler's outcome on the retry path of VerifyCodeCallback: a cancel
 * message is parsed as login data, with the callback's saved code as the second argument, and an
 * error message is shown as a tip.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class RetryListener implements LoginResponseHandler.LoginResultListener {

    final VerifyCodeCallback callback;

    RetryListener(VerifyCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {

    }

    @Override
    public void onLoginCancel(String msg) {
        callback.loginView.parseLoginResult(msg, callback.code);
    }

    @Override
    public void onLoginError(String msg) {
        callback.loginView.showTips(msg);
    }
}
