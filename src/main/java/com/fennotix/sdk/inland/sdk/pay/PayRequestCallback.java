/*
 * Receives the outcome of the order request posted by PayOrderHandler and keeps a reference back
 * to it for its activity and for parsePayOrder.
 */
package com.fennotix.sdk.inland.sdk.pay;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.exception.ServerErrorException;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.login.callback.ResponseHandler;

import java.util.HashMap;

/**
 * Routes the order request result: success goes to parsePayOrder, and each failure becomes either
 * a PayEvent code or a server-driven dialog.
 */
class PayRequestCallback implements Callback.CommonCallback<ApiResponse> {

    final PayOrderHandler owner;
    final HashMap params;

    PayRequestCallback(PayOrderHandler owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        // result.data goes to parsePayOrder as the text to parse, and every later event or
        // listener call comes from there.
        owner.parsePayOrder(result.data);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // ServerRejectException posts 10001 with the server's message, ServerErrorException lets
        // the server's own code choose a dialog, and any other error posts 10002 with the
        // exception message.
        if (ex instanceof ServerRejectException) {
            Bus.getDefault().post(PayEvent.create(10001, ((ServerRejectException) ex).getServerMsg()));
        } else if (ex instanceof ServerErrorException) {
            String data = ((ServerErrorException) ex).getServerData();
            // The dialog outcome goes to a PayResponseCallback built around this callback; data
            // that is not parseable JSON ends in onResponseError with no dialog.
            ResponseHandler.handleResponse(owner.activity, data, new PayResponseCallback(PayRequestCallback.this));
        } else {
            Bus.getDefault().post(PayEvent.create(10002, ex.getMessage()));
        }
    }

    /**
     * Cancellation and completion take no action, so a cancelled request posts no PayEvent at all.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
