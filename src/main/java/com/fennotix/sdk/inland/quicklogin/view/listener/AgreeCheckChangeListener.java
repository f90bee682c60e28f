package com.fennotix.sdk.inland.quicklogin.view.listener;

import android.widget.CompoundButton;

class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AccountLoginView view;

    AgreeCheckChangeListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Copies the checkbox state into agreed. setChecked calls from the dialog listeners also
        // arrive here when the state changes.
        if (isChecked) {
            view.agreed = true;
        } else {
            view.agreed = false;
        }

    }
}
