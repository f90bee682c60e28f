package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * Click handler that forwards to the quick login view's click handling.
 */
class OuterSubmitClickListener implements View.OnClickListener {
    final QuickLoginView outer;

    OuterSubmitClickListener(QuickLoginView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.onQuickLoginClick();
    }
}
