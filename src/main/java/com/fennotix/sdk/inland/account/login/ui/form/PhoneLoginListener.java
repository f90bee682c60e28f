package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.TextUtils;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.sdk.SdkCallback;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class PhoneLoginListener implements LoginResponseHandler.LoginResultListener {

    final SmsRequestCallback callback;

    PhoneLoginListener(SmsRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        // With no phone in the result, the login is finished here: it is stored, selected and
        // tracked. Otherwise loginWithCode runs with the user id and that phone value.
        if (TextUtils.isEmpty(loginInfo.getPhone())) {
            LoginInfoStore.saveInfo(loginInfo);
            LoginInfoStore.saveLastLogin(loginInfo);
            callback.loginView.dialogHost.selectItem(loginInfo);
            SdkCallback.EventTracker.getInstance().event("10301").message("sdk phone login success.").track();
        } else {
            callback.loginView.loginWithCode(loginInfo.getUserId(), loginInfo.getPhone());
        }
    }

    @Override
    public void onLoginCancel(String msg) {
        // The cancel message is parsed as login data; with a null password, "upwd" supplies one if
        // present.
        callback.loginView.parseLoginResult(msg, null);
    }

    @Override
    public void onLoginError(String msg) {
        callback.loginView.showTips(msg);
    }
}
