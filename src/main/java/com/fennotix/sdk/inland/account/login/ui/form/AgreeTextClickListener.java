/*
 * Opens a dialog on the login view on each click, handing it a new agreement choice listener.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class AgreeTextClickListener implements View.OnClickListener {


    final AccountLoginView view;

    AgreeTextClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A fresh choice listener, given this listener, is built on every click.
        view.showDialog(new AgreementChoiceListener(this));
    }
}
