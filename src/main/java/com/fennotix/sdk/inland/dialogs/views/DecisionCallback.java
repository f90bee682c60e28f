/*
 * Welcome-dialog callback that hands its saved LoginInfo to LoginFlow.postLoginResult when the
 * dialog reports a result. The call is the same whatever accountClicked is and whatever the
 * nickname and user name hold.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.text.TextUtils;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;

class DecisionCallback implements WelcomeDialog.LoginCallback {
    final LoginFlow controller;
    final LoginInfo item;

    DecisionCallback(LoginFlow controller, LoginInfo item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onResult(boolean accountClicked) {
        if (TextUtils.isEmpty(item.getNickname()) && item.getUserName().startsWith("tyyk")) {
            controller.postLoginResult(item);
        } else {
            controller.postLoginResult(item);
        }
    }
}
