/*
 * Adapts a confirm dialog's outcomes to a ResponseListener: confirming reports success with no
 * data, and cancelling reports a cancel whose message is the raw response text handleResponse
 * stores for code 1.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;

final class ConfirmDoneCallback implements ConfirmDialog.ConfirmListener {

    final ResponseHandler.ResponseListener callback;
    final String message;

    ConfirmDoneCallback(ResponseHandler.ResponseListener callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        callback.onResponseSuccess();
    }

    @Override
    public void onCancel() {
        callback.onResponseCancel(message);
    }
}
