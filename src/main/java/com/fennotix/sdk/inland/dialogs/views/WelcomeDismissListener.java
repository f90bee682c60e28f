/*
 * Reports the outcome on dismissal of the welcome dialog, passing accountClicked to the callback
 * when one is set.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.content.DialogInterface;

class WelcomeDismissListener implements DialogInterface.OnDismissListener {
    final WelcomeDialog owner;

    WelcomeDismissListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.callback != null) {
            owner.callback.onResult(owner.accountClicked);
        }
    }
}
