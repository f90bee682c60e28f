/*
 * Keeps the view's agreed flag and its checkbox in step with the answer given in the agreement
 * dialog: refusing clears both, and accepting sets both.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

class AgreementCallback implements AgreeDialog.AgreeListener {

    final AgreementClickListener clickListener;

    AgreementCallback(AgreementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRefuse() {
        // The flag is written first, so the checkbox is given its new value.
        clickListener.loginView.agreed = false;
        clickListener.loginView.agreeCheckbox.setChecked(clickListener.loginView.agreed);
    }

    @Override
    public void onAccept() {
        clickListener.loginView.agreed = true;
        clickListener.loginView.agreeCheckbox.setChecked(clickListener.loginView.agreed);
    }
}
