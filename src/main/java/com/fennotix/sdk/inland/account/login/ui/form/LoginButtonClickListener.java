/*
 * On a login click, reads the trimmed account and password and shows a tip if either is empty. The
 * account is checked first. Otherwise it dispatches action 2.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.TextUtils;
import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {


    final AccountLoginView view;

    LoginButtonClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Both values are stored on the view even when a tip then stops the click.
        view.userAccount = view.userEdit.getText().toString().trim();
        view.password = view.pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(view.userAccount)) {
            view.showTips("请输入您的用户名或手机号！");
            return;
        }

        if (TextUtils.isEmpty(view.password)) {
            view.showTips("请输入您的密码！");
            return;
        }

        view.dispatchAction(2);

    }
}
