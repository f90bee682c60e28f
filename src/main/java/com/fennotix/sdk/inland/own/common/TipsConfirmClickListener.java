/*
 * Dismisses the tips dialog and then calls its callback if one was given; dialogs made by showTips
 * carry none.
 */
package com.fennotix.sdk.inland.own.common;

import android.view.View;

class TipsConfirmClickListener implements View.OnClickListener {

    final TipsDialog dialog;

    TipsConfirmClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
