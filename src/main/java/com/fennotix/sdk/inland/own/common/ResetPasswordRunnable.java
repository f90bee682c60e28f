package com.fennotix.sdk.inland.own.common;

import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;

class ResetPasswordRunnable implements Runnable {

    final TNWebActivity.JsBridge bridge;

    final String firstArg;
    final String secondArg;
    final String thirdArg;

    ResetPasswordRunnable(TNWebActivity.JsBridge bridge, String firstArg, String secondArg, String thirdArg) {
        this.bridge = bridge;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        LoginInfoStore.resetPassword(firstArg, secondArg, thirdArg);
    }
}
