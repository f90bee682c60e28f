/*
 * Bridges the code 1 account confirm dialog in handleLogin to a login listener: onSuccess hands
 * back the user built from the response, and onCancel passes the whole response string as the
 * cancel message.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;

final class ConfirmResultCallback implements ConfirmDialog.ConfirmListener {

    final LoginInfo user;
    final LoginResponseHandler.LoginResultListener callback;
    final String message;

    ConfirmResultCallback(LoginResponseHandler.LoginResultListener callback, LoginInfo user, String message) {
        this.callback = callback;
        this.user = user;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        callback.onLoginSuccess(user);
    }

    @Override
    public void onCancel() {
        callback.onLoginCancel(message);
    }
}
