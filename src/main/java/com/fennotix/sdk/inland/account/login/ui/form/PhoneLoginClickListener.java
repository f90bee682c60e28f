/*
 * Switches the form to phone login by asking the view's dialog host to show the phone login view.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class PhoneLoginClickListener implements View.OnClickListener {


    final AccountLoginView view;

    PhoneLoginClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialogHost.showPhoneLoginView();
    }
}
