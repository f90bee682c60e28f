package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that asks the dialog host for the terms view.
 */
class OuterCloseClickListener implements View.OnClickListener {
    final QuickLoginView outer;

    OuterCloseClickListener(QuickLoginView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.dialogHost.showTermsView();
    }
}
