package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {

    final PhoneLoginView loginView;

    AccountLoginClickListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {//账号登录
        // Shows the host's account login view; without a host the tap is ignored.
        if (loginView.dialogHost != null) {
            loginView.dialogHost.showAccountLoginView();
        }
    }
}
