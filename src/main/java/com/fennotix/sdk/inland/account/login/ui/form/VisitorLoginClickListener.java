/*
 * Returns the dialog host to its first view when tapped, with no agreement check. It is typed as
 * BaseLoginView so that any login view can use it, and the tap is ignored without a host.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

import com.fennotix.sdk.inland.quicklogin.view.listener.BaseLoginView;

class VisitorLoginClickListener implements View.OnClickListener {

    final BaseLoginView loginView;

    VisitorLoginClickListener(BaseLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {//游客登录
        if (loginView.dialogHost != null) {
            loginView.dialogHost.showFirstView();
        }
    }
}
