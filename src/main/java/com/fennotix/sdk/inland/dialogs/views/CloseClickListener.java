/*
 * Handles the close icon the same way as cancel: dismiss the bind dialog, then report onCancel
 * when a callback exists.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BindDialog owner;

    CloseClickListener(BindDialog owner) {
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
