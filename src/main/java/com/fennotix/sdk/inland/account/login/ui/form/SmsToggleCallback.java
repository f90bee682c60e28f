/*
 * Answer to the agreement dialog for PhoneLoginView: both answers sync agreed and the checkbox,
 * and only accepting resumes the pending action type through handleAgreement; refusing drops it.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

class SmsToggleCallback implements AgreeDialog.AgreeListener {
    final PhoneLoginView phoneView;
    final int type;

    SmsToggleCallback(PhoneLoginView phoneView, int type) {
        this.phoneView = phoneView;
        this.type = type;
    }

    @Override
    public void onRefuse() {
        phoneView.agreed = false;
        phoneView.agreeCheckbox.setChecked(phoneView.agreed);
    }

    @Override
    public void onAccept() {
        phoneView.agreed = true;
        phoneView.agreeCheckbox.setChecked(phoneView.agreed);
        phoneView.handleAgreement(type);
    }
}
