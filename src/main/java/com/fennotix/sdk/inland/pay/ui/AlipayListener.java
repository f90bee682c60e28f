package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.inland.pay.ui.helper.alipay.AlipayPayRequest;

/**
 * Maps Alipay outcomes. Success shows the success tip; failure or cancel asks whether to retry.
 * The message and result arguments are not used.
 */
class AlipayListener implements AlipayPayRequest.AlipayCallback {
    final PayManager owner;

    AlipayListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPayFail(String msg) {
        TNViewUtils.showConfirmDialog(owner.activity, "支付失败，是否继续支付？", true, new AlipayFailConfirm(this));
    }

    @Override
    public void onPayCancel(String msg) {
        TNViewUtils.showConfirmDialog(owner.activity, "支付取消，是否继续支付？", true, new AlipayCancelConfirm(this));
    }

    @Override
    public void onPaySuccess(String result) {
        owner.showSuccess("订单支付成功！");
    }
}
