/*
 * Moves a url, username and password received from page script onto the main thread and passes
 * them unchanged to LoginInfoStore.resetPassword, with no checks on any of them.
 */
package com.fennotix.sdk.inland.own.common;

import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;

class ResetPasswordRunnable implements Runnable {

    final TNWebActivity.JsBridge bridge;

    final String url;
    final String username;
    final String password;

    ResetPasswordRunnable(TNWebActivity.JsBridge bridge, String url, String username, String password) {
        this.bridge = bridge;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        LoginInfoStore.resetPassword(url, username, password);
    }
}
