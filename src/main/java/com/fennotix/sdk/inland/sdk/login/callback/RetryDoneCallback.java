/*
 * Maps the code 2 confirm dialog in handleResponse onto a ResponseListener: confirming gives
 * onResponseSuccess, and cancelling gives onResponseCancel with the raw response text stored as
 * message.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;

final class RetryDoneCallback implements ConfirmDialog.ConfirmListener {

    final ResponseHandler.ResponseListener callback;
    final String message;

    RetryDoneCallback(ResponseHandler.ResponseListener callback, String message) {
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
