/*
 * Receives each heartbeat reply. Successes and errors call tick so PollingTask posts the next
 * request, and server errors pass their payload to handleResponse first.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;

class RequestCallback implements Callback.CommonCallback<ApiResponse> {
    final HeartbeatController controller;

    RequestCallback(HeartbeatController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        controller.polling.tick();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only ServerErrorException carries server data; other failures, such as network errors,
        // just schedule the next tick.
        if (ex instanceof ServerErrorException) {
            controller.handleResponse(((ServerErrorException) ex).getServerData());
            controller.polling.tick();
        } else
            controller.polling.tick();
    }

    /**
     * A cancelled request calls no tick, so no further heartbeat is scheduled.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
