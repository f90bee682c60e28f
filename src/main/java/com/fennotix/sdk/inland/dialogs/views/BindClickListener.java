/*
 * Handles the bind button by closing the bind dialog, then reporting success to its callback when
 * one was given.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;

class BindClickListener implements View.OnClickListener {
    final BindDialog owner;

    BindClickListener(BindDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
    }
}
