/*
 * Sends a WeChat pay request built from order fields supplied by the caller. PayBuilder collects
 * the fields, and build copies them into a new helper. build also writes appId and callback into
 * TWechatPayActivity's static fields, which is where the payment result arrives. pay then sends
 * the request through a fresh IWXAPI, or fails at once when WeChat is not installed. build must
 * run before pay, and before the activity receives the result.
 */
package com.fennotix.sdk.inland.own.pay.helper.wx;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fennotix.sdk.framework.view.common.TNViewUtils;

public class WechatPayHelper {

    private String appId, partnerId, prepayId,
        packageValue, nonceStr, timeStamp, sign;

    private PayCallback callback;
    private Activity activity;
    private IWXAPI api;

    public interface PayCallback {

        void onSuccess();

        void onFail(String error);

        void onCancel();
    }

    public static class PayBuilder {

        private Activity activity;
        /**
         * packageValue starts as Sign=WXPay, so its setter is needed only for a different value.
         */
        private String appId, partnerId, prepayId, packageValue = "Sign=WXPay", nonceStr, timeStamp, sign;
        private PayCallback callback;

        public PayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public PayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public PayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public PayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public PayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public PayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public PayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public PayBuilder setCallback(PayCallback callback) {
            this.callback = callback;
            return this;
        }

        public WechatPayHelper build() {
            WechatPayHelper helper = new WechatPayHelper();
            helper.activity = activity;
            helper.appId = appId;
            helper.partnerId = partnerId;
            helper.prepayId = prepayId;
            helper.packageValue = packageValue;
            helper.nonceStr = nonceStr;
            helper.timeStamp = timeStamp;
            helper.sign = sign;
            helper.callback = callback;
            // Overwrites the activity's statics, so the callback of the most recently built helper
            // receives any result.
            TWechatPayActivity.setAppId(appId);
            TWechatPayActivity.setCallback(callback);
            return helper;
        }
    }

    void pay() {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        // Falls back to Sign=WXPay when the setter was given null.
        request.packageValue = packageValue == null ? "Sign=WXPay" : packageValue;
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.sign= sign;
        api = WXAPIFactory.createWXAPI(activity, appId);
        // When WeChat is not installed, no request is sent; the user sees a tip and the callback
        // gets onFail at once.
        if (api.isWXAppInstalled()) {
            api.sendReq(request);
        } else {
            TNViewUtils.sdkShowTips(activity, "微信未安装，请安装！");
            if (callback != null) {
                callback.onFail("支付失败，微信未安装！");
            }
        }
        // Clears only this helper's reference, so a second pay on the same helper reports no
        // missing-WeChat failure; the activity keeps its own static callback until its onDestroy.
        callback = null;
    }

}
