/*
 * Request listener for real-name verification that passes the outcome to a caller-supplied object
 * by reflection, calling its onSuccess or onFail by name, and records success in SdkPrefs.
 */
package com.fennotix.sdk.inland.sdk;

import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerRejectException;

class VerifyCallback implements Callback.CommonCallback<ApiResponse> {

    final SdkApiImpl parent;
    final Object callback;

    VerifyCallback(SdkApiImpl parent, Object callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The real-name flag is set before the callback runs, so the callback already sees
        // isRealNameVerified() as true.
        SdkPrefs.setRealNameVerified(true);
        ReflectUtils.reflect(callback).method("onSuccess", "verify success.");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A server rejection gives code 10001 with the server's own message; any other error, such
        // as a network failure, gives 10002 with a fixed message.
        if (ex instanceof ServerRejectException) {
            ServerRejectException e = (ServerRejectException) ex;
            ReflectUtils.reflect(callback).method("onFail",
                    10001, e.getServerMsg());
        } else {
            ReflectUtils.reflect(callback).method("onFail",
                    10002, "网络异常，请重试.");
        }
    }

    /**
     * Cancellation and completion report nothing to the callback object.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
