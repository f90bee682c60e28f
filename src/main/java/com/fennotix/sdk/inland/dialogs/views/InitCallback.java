/*
 * Welcome-dialog callback for a saved account. With no account click it logs in at once with the
 * saved user name and password; after an account click it opens the login dialog instead.
 */
package com.fennotix.sdk.inland.dialogs.views;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;

class InitCallback implements WelcomeDialog.LoginCallback {
    final LoginFlow controller;
    final LoginInfo item;

    InitCallback(LoginFlow controller, LoginInfo item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onResult(boolean accountClicked) {
        if (!accountClicked) {
            controller.requestLogin(item.getUserName(), item.getPassword());
        } else {
            controller.showLoginDialog();
        }
    }
}
