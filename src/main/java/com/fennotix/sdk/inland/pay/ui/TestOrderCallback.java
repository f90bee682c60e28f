package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;

/**
 * Receives the result of a test order request, where no payment app is involved.
 */
class TestOrderCallback implements Callback.CommonCallback<ApiResponse> {
    final PayManager owner;

    TestOrderCallback(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // The response body is ignored, so any successful request counts as a paid order.
        owner.showSuccess("订单支付成功！");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Every request error, whatever its cause, ends the flow with error 10005.
        owner.showError(10005, "发货失败，请重新支付！");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
