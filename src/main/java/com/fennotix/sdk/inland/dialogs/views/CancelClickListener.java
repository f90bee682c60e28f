/*
 * Handles the cancel button by dismissing the bind dialog first, then calling the callback's
 * onCancel if a callback exists.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BindDialog owner;

    CancelClickListener(BindDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
    }
}
