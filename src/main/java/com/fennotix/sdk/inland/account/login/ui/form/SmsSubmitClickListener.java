/*
 * Validates the phone and SMS code fields before asking PhoneLoginView to continue through its
 * agreement check with action 1.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.TextUtils;
import android.view.View;

class SmsSubmitClickListener implements View.OnClickListener {
    final PhoneLoginView phoneView;

    SmsSubmitClickListener(PhoneLoginView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed and stored on the view before checking, so a field of spaces counts
        // as empty; the phone is checked first and the code only if it passes.
        phoneView.phoneNumber = phoneView.phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneView.phoneNumber)) {
            phoneView.showTips("请输入您的手机号码！");
            return;
        }
        phoneView.code = phoneView.codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneView.code)) {
            phoneView.showTips("请输入短信验证码！");
            return;
        }

        phoneView.checkAgreementThen(1);
    }
}
