/*
 * Opens the agreement dialog when the agreement text is tapped, so the answer can update the
 * view's agreed flag and checkbox.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {

    final PhoneLoginView loginView;

    AgreementClickListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {//隐私条款
        AgreementCallback agreeCallback = new AgreementCallback(this);
        loginView.showDialog(agreeCallback);
    }
}
