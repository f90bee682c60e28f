/*
 * Keeps PhoneLoginView.agreed the same as its agreement checkbox.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.widget.CompoundButton;

class PhoneAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhoneLoginView loginView;

    PhoneAgreeCheckListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Mirrors the checkbox into agreed, which checkAgreementThen reads before acting.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches just copy isChecked, so agreed follows every state change, including ones
        // made through setChecked.
        if (isChecked) {
            loginView.agreed = true;
        } else {
            loginView.agreed = false;
        }
    }
}
