/*
 * Ends the response flow for any code handleResponse does not match by passing the shown info text
 * to onResponseError when the tips dialog is confirmed.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.own.common.TipsDialog;

final class FinishDataCallback implements TipsDialog.TipsCallback {

    final ResponseHandler.ResponseListener callback;
    final String message;

    FinishDataCallback(ResponseHandler.ResponseListener callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        callback.onResponseError(message);
    }
}
