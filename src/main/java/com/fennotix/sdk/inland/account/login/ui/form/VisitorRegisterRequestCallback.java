/*
 * Handles the result of QuickLoginView's register request. On success, the whole response goes to
 * handleRegisterResponse. On failure, a short tip is shown.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerRejectException;

/**
 * Handles the register request for QuickLoginView. Loading is hidden first on both success and
 * error.
 */
class VisitorRegisterRequestCallback implements Callback.CommonCallback<ApiResponse> {


    final QuickLoginView view;

    VisitorRegisterRequestCallback(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // Hidden before anything else, so the indicator never stays up after the response is
        // handled.
        view.hideLoading();
        view.handleRegisterResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        view.hideLoading();
        if (ex instanceof ServerRejectException) {
            // A rejected request shows the message the server sent.
            view.showTips(((ServerRejectException) ex).getServerMsg());
        } else {
            // Any other error, including a server error, gets only this generic tip. There is no
            // LoginResponseHandler follow-up here.
            view.showTips("网络异常，请重试！");
        }
    }

    /**
     * Cancellation and the finished signal are ignored; the loading indicator is already hidden in
     * onSuccess and onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
