/*
 * Ends the login flow for code -112 by reporting the shown info text through onLoginError once the
 * user confirms the tips dialog.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.own.common.TipsDialog;

final class FinishCallback implements TipsDialog.TipsCallback {

    final LoginResponseHandler.LoginResultListener callback;
    final String message;

    FinishCallback(LoginResponseHandler.LoginResultListener callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        callback.onLoginError(message);
    }
}
