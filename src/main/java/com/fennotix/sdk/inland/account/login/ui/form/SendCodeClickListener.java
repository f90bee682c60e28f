/*
 * Requests an SMS code for the trimmed phone input, showing loading first; an empty input only
 * shows a tip.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.TextUtils;
import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

    final PhoneLoginView loginView;

    SendCodeClickListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {  //发送验证码
        String phone = loginView.phoneEt.getText().toString().trim();
        // Only emptiness is checked here; whitespace-only input becomes empty after trim.
        if (TextUtils.isEmpty(phone)) {
            loginView.showTips("请输入您的手机号码！");
            return;
        }

        loginView.showLoading();
        loginView.requestCode(phone);
    }
}
