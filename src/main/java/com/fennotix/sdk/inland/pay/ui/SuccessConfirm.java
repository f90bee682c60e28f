/*
 * Runs when the user confirms the success tip. It posts the success PayEvent carrying the message
 * passed to showSuccess, then closes the pay dialog.
 */
package com.fennotix.sdk.inland.pay.ui;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.PayEvent;

class SuccessConfirm implements TNTipsDialog.TipsConfirmCallback {
    final PayManager owner;
    final String message;

    SuccessConfirm(PayManager owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        Bus.getDefault().post(PayEvent.success(message));
        owner.dismissDialog();
    }
}
