/*
 * Sends a tap on the account login form's cancel button straight to that view's cancel method.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Sends the cancel button straight to AccountLoginView.cancel.
 */
class AccountCloseClickListener implements View.OnClickListener {


    final AccountLoginView view;

    AccountCloseClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cancel();
    }
}
