/*
 * Forwards clicks on the quick login control to QuickLoginView.onQuickLoginClick, which decides
 * what happens next.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class QuickLoginClickListener implements View.OnClickListener {
    final QuickLoginView view;

    QuickLoginClickListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onQuickLoginClick();
    }
}
