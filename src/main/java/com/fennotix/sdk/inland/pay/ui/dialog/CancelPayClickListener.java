/*
 * Close-button handler of the pay dialog: rather than dismissing at once, it opens a confirmation
 * dialog over the host activity, whose callback does the cancel.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import android.view.View;

import com.fennotix.sdk.framework.view.common.TNViewUtils;

class CancelPayClickListener implements View.OnClickListener{
    final PayDialog dialog;

    CancelPayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TNViewUtils.showConfirmDialog(dialog.activity, "您确定取消支付吗？", true, new CancelConfirmListener(CancelPayClickListener.this));
    }
}
