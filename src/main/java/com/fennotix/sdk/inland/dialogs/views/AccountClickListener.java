/*
 * Marks the welcome dialog as account-button clicked and dismisses it, so its dismiss listener
 * reports true.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final WelcomeDialog owner;

    AccountClickListener(WelcomeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.accountClicked = true;
        owner.dismiss();
    }
}
