/*
 * Acts on LoginResponseHandler's outcome for the SMS login, working on the view reached through
 * the request callback.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.TextUtils;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.sdk.EventTracker;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class PhoneLoginListener implements LoginResponseHandler.LoginResultListener {

    final SmsRequestCallback callback;

    PhoneLoginListener(SmsRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        // With no phone in the result, the login is final: it is saved to history and as the last
        // login, selected in the host and reported as event 10301. Otherwise loginWithCode sends a
        // second request with the uid and the returned phone.
        if (TextUtils.isEmpty(loginInfo.getPhone())) {
            LoginInfoStore.addToHistory(loginInfo);
            LoginInfoStore.saveLastLogin(loginInfo);
            callback.phoneView.dialogHost.selectItem(loginInfo);
            EventTracker.builder().setCode("10301").setMessage("sdk phone login success.").send();
        } else {
            callback.phoneView.loginWithCode(loginInfo.getUid(), loginInfo.getPhone());
        }
    }

    @Override
    public void onLoginCancel(String msg) {
        // The message is parsed as login data; with a null second argument, a password comes only
        // from its upwd key.
        callback.phoneView.parseLoginResult(msg, null);
    }

    @Override
    public void onLoginError(String msg) {
        callback.phoneView.showTips(msg);
    }
}
