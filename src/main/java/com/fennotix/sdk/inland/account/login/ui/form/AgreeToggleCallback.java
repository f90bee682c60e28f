/*
 * Applies the answer of an agreement dialog opened from QuickAgreeTextClickListener: refusing or
 * accepting sets the view's agreed flag, then ticks its checkbox to match, without starting any
 * further action.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

class AgreeToggleCallback implements AgreeDialog.AgreeListener {
    final QuickAgreeTextClickListener clickListener;

    AgreeToggleCallback(QuickAgreeTextClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRefuse() {
        clickListener.view.agreed = false;
        clickListener.view.agreeCheckbox.setChecked(clickListener.view.agreed);
    }

    @Override
    public void onAccept() {
        clickListener.view.agreed = true;
        clickListener.view.agreeCheckbox.setChecked(clickListener.view.agreed);
    }
}
