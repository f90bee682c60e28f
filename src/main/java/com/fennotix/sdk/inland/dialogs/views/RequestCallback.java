/*
 * Receives the result of a login request made by LoginFlow. The data of a successful response goes
 * to parseLoginJson. A ServerErrorException passes the server's data to LoginResponseHandler, with
 * a LoginResultAdapter that reports back to LoginFlow, and any other failure reopens the login
 * dialog. Cancellation and completion are ignored.
 */
package com.fennotix.sdk.inland.dialogs.views;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class RequestCallback implements Callback.CommonCallback<ApiResponse> {
    final LoginFlow controller;
    final String account;
    final String password;

    /**
     * account and password are kept so LoginResultAdapter can repeat the same login request.
     */
    RequestCallback(LoginFlow controller, String account, String password) {
        this.controller = controller;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        controller.parseLoginJson(result.data);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only a ServerErrorException carries server data to hand on.
        if (ex instanceof ServerErrorException) {
            String jsonData = ((ServerErrorException) ex).getServerData();
            LoginResponseHandler.handleLogin(controller.activity, jsonData, new LoginResultAdapter(this));
        } else {
            controller.showLoginDialog();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
