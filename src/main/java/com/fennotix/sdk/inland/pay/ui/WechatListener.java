/*
 * Maps WeChat Pay results onto the PayManager.
 */
package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.inland.own.pay.helper.wx.WechatPayHelper;

class WechatListener implements WechatPayHelper.PayCallback {
    final PayManager owner;

    WechatListener(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String msg) {
        // A failure does not end the flow here. It opens a retry prompt whose answer
        // WechatFailConfirm handles, and the failure message is not used.
        TNViewUtils.showConfirmDialog(owner.activity, "支付失败，是否继续支付？", true, new WechatFailConfirm(this));
    }

    @Override
    public void onSuccess() {
        owner.showSuccess("订单支付成功！");
    }

    @Override
    public void onCancel() {
        // A cancel opens the same kind of retry prompt, and WechatCancelConfirm handles the
        // answer.
        TNViewUtils.showConfirmDialog(owner.activity, "支付取消，是否继续支付？", true, new WechatCancelConfirm(this));
    }
}
