package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.register.RegisterHandler;
import com.fennotix.sdk.inland.sdk.EventTracker;

/**
 * Register callback holding an already obtained login. Cancel selects it as is, and success logs
 * in again with its uid and password.
 */
class VisitorRegisterListener implements RegisterHandler.RegisterCallback {
    final QuickLoginView view;
    final LoginInfo loginInfo;

    VisitorRegisterListener(QuickLoginView view, LoginInfo loginInfo) {
        this.view = view;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onCancel() {
        view.dialogHost.selectItem(loginInfo);

        EventTracker.builder().setCode("10302").setMessage("sdk visitor register success.").send();
    }

    @Override
    public void onSuccess() {
        view.loginWithPhone(loginInfo.getUid(), loginInfo.getPassword());
    }
}
