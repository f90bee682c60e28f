/*
 * Starts the slide-in animation as soon as the welcome dialog is shown, which begins the enter,
 * wait and exit cycle.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.content.DialogInterface;

class WelcomeShowListener implements DialogInterface.OnShowListener {
    final WelcomeDialog owner;

    WelcomeShowListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.enterAnimation();
    }
}
