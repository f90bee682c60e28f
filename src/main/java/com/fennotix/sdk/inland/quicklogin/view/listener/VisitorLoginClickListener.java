package com.fennotix.sdk.inland.quicklogin.view.listener;

import android.view.View;

class VisitorLoginClickListener implements View.OnClickListener {

    final AccountLoginView view;

    VisitorLoginClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no dialog host is attached.
        if (view.dialogHost != null) {
            view.dialogHost.onVisitorLogin();
        }
    }
}
