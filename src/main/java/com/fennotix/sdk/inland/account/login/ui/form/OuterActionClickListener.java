package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that only calls cancel on the quick login view.
 */
class OuterActionClickListener implements View.OnClickListener {
    final QuickLoginView outer;

    OuterActionClickListener(QuickLoginView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.cancel();
    }
}
