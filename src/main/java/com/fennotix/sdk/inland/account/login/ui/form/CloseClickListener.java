/*
 * Closes the phone login view through its cancel method when the close area is tapped.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PhoneLoginView loginView;

    CloseClickListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        loginView.cancel();
    }
}
