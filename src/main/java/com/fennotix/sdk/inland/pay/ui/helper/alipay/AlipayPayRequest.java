/*
 * The fields are package-private so AlipayPayManager reads them directly, while callers outside
 * the package fill them through the builder. build copies whatever was set without checks, so an
 * unset activity, order info or callback stays null.
 */
package com.fennotix.sdk.inland.pay.ui.helper.alipay;

import android.app.Activity;

/**
 * One Alipay payment: the activity, the order info string from the server and the callback that
 * AlipayPayManager reports to.
 */
public class AlipayPayRequest {

    Activity activity;
    String orderInfo;
    AlipayCallback callback;

    /**
     * AlipayPayManager calls exactly one of these per payment, on the main thread: onPaySuccess
     * with the result value, or one of the other two with the memo value.
     */
    public interface AlipayCallback {
        void onPayFail(String msg);

        void onPayCancel(String msg);

        void onPaySuccess(String result);
    }

    public static class AlipayPayRequestBuilder {
        private Activity activity;
        private String orderInfo;
        private AlipayCallback callback;

        public AlipayPayRequestBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AlipayPayRequestBuilder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public AlipayPayRequestBuilder setCallback(AlipayCallback callback) {
            this.callback = callback;
            return this;
        }

        public AlipayPayRequest build() {
            AlipayPayRequest request = new AlipayPayRequest();
            request.activity = activity;
            request.orderInfo = orderInfo;
            request.callback = callback;
            return request;
        }
    }
}
