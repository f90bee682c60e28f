package com.fennotix.sdk.inland.quicklogin.view.listener;

import android.view.View;

/**
 * Sends the cancel button straight to AccountLoginView.cancel.
 */
class CancelClickListener implements View.OnClickListener {


    final AccountLoginView view;

    CancelClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cancel();
    }
}
