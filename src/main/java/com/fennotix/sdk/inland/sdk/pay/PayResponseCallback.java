package com.fennotix.sdk.inland.sdk.pay;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.login.callback.ResponseHandler;

import java.util.HashMap;

/**
 * Answer of the dialog shown for an order reply with a code: once the user verified, the order is
 * asked for again; a cancel or an error ends the payment.
 */
class PayResponseCallback implements ResponseHandler.ResponseListener {

    final PayRequestCallback request;

    PayResponseCallback(PayRequestCallback request) {
        this.request = request;
    }

    @Override
    public void onResponseSuccess() {
        PayOrderHandler owner = request.owner;
        owner.pay(owner.activity, (HashMap<String, String>) request.params, owner.listener);
    }

    @Override
    public void onResponseError(String errMsg) {
        Bus.getDefault().post(PayEvent.create(10001, errMsg));
    }

    @Override
    public void onResponseCancel(String errMsg) {
        Bus.getDefault().post(PayEvent.create(10006, "user cancel verify."));
    }
}
