package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that asks the dialog host for the account login view.
 */
class QuickAccountLoginClickListener implements View.OnClickListener {
    final QuickLoginView view;

    QuickAccountLoginClickListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialogHost.showAccountLoginView();
    }
}
