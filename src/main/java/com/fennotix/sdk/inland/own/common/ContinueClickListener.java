/*
 * Continue button of ExitDialog: it dismisses the dialog first, then calls onContinue only if a
 * callback is set.
 */
package com.fennotix.sdk.inland.own.common;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final ExitDialog dialog;

    ContinueClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onContinue();
        }
    }
}
