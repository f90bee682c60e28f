package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that asks the dialog host for the phone login view.
 */
class QuickPhoneLoginClickListener implements View.OnClickListener {
    final QuickLoginView view;

    QuickPhoneLoginClickListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dialogHost.showPhoneLoginView();
    }
}
