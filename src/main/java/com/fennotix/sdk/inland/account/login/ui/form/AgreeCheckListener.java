/*
 * Keeps QuickLoginView.agreed equal to the checkbox state on every toggle, so the flag follows the
 * latest tick.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuickLoginView view;

    AgreeCheckListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            view.agreed = true;
        } else {
            view.agreed = false;
        }
    }
}
