/*
 * Request callback for GameExitHelper's exit check. A reply goes to handleResponse, which decides
 * between a countdown and an immediate finish. A request error ends the flow at once by calling
 * the finish listener, if set.
 */
package com.fennotix.sdk.inland.sdk.common;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;

class StartCallback implements Callback.CommonCallback<ApiResponse> {

    final GameExitHelper manager;

    StartCallback(GameExitHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        manager.handleResponse(response);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (manager.finishListener != null) {
            manager.finishListener.onFinish();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
