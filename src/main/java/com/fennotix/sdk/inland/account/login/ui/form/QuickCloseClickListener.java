/*
 * Close control handler: a click cancels the QuickLoginView it was built with.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class QuickCloseClickListener implements View.OnClickListener {
    final QuickLoginView view;

    QuickCloseClickListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cancel();
    }
}
