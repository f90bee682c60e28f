/*
 * Confirmation callback for cancelling payment: on confirm it posts a cancel PayEvent on the
 * default Bus, then dismisses the pay dialog reached through the wrapped click listener.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import com.fennotix.sdk.framework.view.common.TNConfirmDialog;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.PayEvent;

class CancelConfirmListener implements TNConfirmDialog.ConfirmCallback {
    final CancelPayClickListener listener;

    CancelConfirmListener(CancelPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        Bus.getDefault().post(PayEvent.create(10006, "user cancel pay."));
        listener.dialog.dismiss();
    }

    /**
     * Declining the confirmation does nothing, leaving the pay dialog open.
     */
    @Override
    public void onCancel() {

    }
}
