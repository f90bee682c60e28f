package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

class VisitorLoginClickListener implements View.OnClickListener {

    final PhoneLoginView loginView;

    VisitorLoginClickListener(PhoneLoginView loginByPhoneView) {
        this.loginView = loginByPhoneView;
    }

    @Override
    public void onClick(View v) {//游客登录
        // The host may be absent; in that case the tap does nothing instead of throwing.
        if (loginView.dialogHost != null) {
            loginView.dialogHost.showFirstView();
        }
    }
}
