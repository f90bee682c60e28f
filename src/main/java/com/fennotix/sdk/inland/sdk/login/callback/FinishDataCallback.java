package com.fennotix.sdk.inland.sdk.login.callback;

import com.fennotix.sdk.inland.sdk.login.dialog.MessageDialog;

/**
 * When the dialog for any unlisted code closes, reports its info text to the response listener as
 * an error.
 */
final class FinishDataCallback implements MessageDialog.FinishListener {

    final ResponseHandler.ResponseListener callback;
    final String message;

    FinishDataCallback(ResponseHandler.ResponseListener callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onFinish() {
        callback.onResponseError(message);
    }
}
