package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that asks the dialog host for the privacy view.
 */
class OuterBackClickListener implements View.OnClickListener {
    final QuickLoginView outer;

    OuterBackClickListener(QuickLoginView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.dialogHost.showPrivacyView();
    }
}
