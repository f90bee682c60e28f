/*
 * Applies the agreement dialog's answer, opened from the agreement text, to the view reached
 * through the click listener by setting its agreed flag and checkbox; acceptance here resumes no
 * waiting action.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

class AgreementChoiceListener implements AgreeDialog.AgreeListener {


    final AgreeTextClickListener clickListener;

    AgreementChoiceListener(AgreeTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRefuse() {
        clickListener.view.agreed = false;
        clickListener.view.agreeCheckBox.setChecked(clickListener.view.agreed);
    }

    @Override
    public void onAccept() {
        clickListener.view.agreed = true;
        clickListener.view.agreeCheckBox.setChecked(clickListener.view.agreed);
    }
}
