/*
 * Receives the result of the real order request and hands it to the owning PayManager. Success
 * goes to handlePrepay to choose the payment app, and errors go to handleError.
 */
package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;

class PrepayCallback implements Callback.CommonCallback<ApiResponse> {
    final PayManager owner;

    PrepayCallback(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        owner.handlePrepay(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        owner.handleError(ex);
    }

    /**
     * A cancelled request posts no event and leaves the pay dialog open.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
