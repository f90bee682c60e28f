package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

/**
 * Sets the agreed flag and the checkbox to the same value. Accepting here does not resume any
 * pending action.
 */
class AgreeToggleCallback implements AgreeDialog.AgreeListener {
    final AgreeView holder;

    AgreeToggleCallback(AgreeView holder) {
        this.holder = holder;
    }

    @Override
    public void onRefuse() {
        holder.agreeView.agreed = false;
        holder.agreeView.agreeCheckbox.setChecked(holder.agreeView.agreed);
    }

    @Override
    public void onAccept() {
        holder.agreeView.agreed = true;
        holder.agreeView.agreeCheckbox.setChecked(holder.agreeView.agreed);
    }
}
