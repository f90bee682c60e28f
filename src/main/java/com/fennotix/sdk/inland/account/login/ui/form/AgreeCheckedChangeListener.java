/*
 * Keeps the view's agreed flag equal to the agreement checkbox's checked state on every change.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.widget.CompoundButton;

class AgreeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AccountLoginView view;

    AgreeCheckedChangeListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // After each change the flag equals isChecked.
        if (isChecked) {
            view.agreed = true;
        } else {
            view.agreed = false;
        }

    }
}
