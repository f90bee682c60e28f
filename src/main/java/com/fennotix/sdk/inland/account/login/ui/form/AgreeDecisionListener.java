/*
 * Applies the agreement dialog's answer to a login view and keeps its agreed flag and checkbox in
 * step; on acceptance it also resumes the view with the stored result code.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

class AgreeDecisionListener implements AgreeDialog.AgreeListener {


    final AccountLoginView view;


    /**
     * Used only on acceptance; refusal leaves the waiting action unresumed.
     */
    final int resultCode;

    AgreeDecisionListener(AccountLoginView view, int resultCode) {
        this.view = view;
        this.resultCode = resultCode;
    }

    @Override
    public void onRefuse() {
        view.agreed = false;
        view.agreeCheckBox.setChecked(view.agreed);
    }

    @Override
    public void onAccept() {
        view.agreed = true;
        view.agreeCheckBox.setChecked(view.agreed);
        // continue the action that was waiting for the agreement
        view.onResult(resultCode);
    }
}
