/*
 * Handles the reply to an account login request for AccountLoginView. Every outcome first hides
 * the loading indicator. A success hands the reply's data text to the view's parser, and failures
 * are split three ways by exception type.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.login.callback.LoginResponseHandler;

class AccountLoginCallback implements Callback.CommonCallback<ApiResponse> {


    final AccountLoginView view;

    AccountLoginCallback(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        view.hideLoading();
        view.parseLoginResponse(result.data);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        view.hideLoading();
        // A rejection shows the server's own message as a tip.
        if (ex instanceof ServerRejectException) {
            view.showTips(((ServerRejectException) ex).getServerMsg());
        } else if (ex instanceof ServerErrorException) {
            // A server error carries the server's data, which LoginResponseHandler handles through
            // a ServerLoginListener that wraps this callback.
            LoginResponseHandler.handleLogin(view.activity, ((ServerErrorException) ex).getServerData(), new ServerLoginListener(this));
        } else {
            // Any other failure is treated as a network problem.
            view.showTips("网络异常，请重试！");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
