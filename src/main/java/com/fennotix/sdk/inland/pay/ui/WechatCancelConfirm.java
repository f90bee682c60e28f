/*
 * Handles the retry prompt after a WeChat Pay cancel. Confirming clears the paying flag and keeps
 * the dialog open.
 */
package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.view.common.TNConfirmDialog;
import com.fennotix.sdk.inland.pay.ui.dialog.PayDialog;

class WechatCancelConfirm implements TNConfirmDialog.ConfirmCallback {
    final WechatListener owner;

    WechatCancelConfirm(WechatListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // Declining ends the flow: error 10005 is posted and the dialog closes.
        owner.owner.showError(10005, "wechat pay cancel.");
    }

    @Override
    public void onConfirm() {
        PayDialog.setPaying(false);
    }
}
