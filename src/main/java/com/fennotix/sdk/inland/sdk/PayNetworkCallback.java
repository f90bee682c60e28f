package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

import java.util.HashMap;

/**
 * Network listener that carries a payload to pay once the request succeeds.
 */
class PayNetworkCallback implements NetworkFlow.Listener {

    final SdkApiImpl parent;
    final Activity activity;
    final Object payParams;

    PayNetworkCallback(SdkApiImpl parent, Activity activity, Object payParams) {
        this.parent = parent;
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public void onError() {
        // Failure is reported as a PayEvent with code 10002.
        Bus.getDefault().post(PayEvent.create(10002, "network error. please check."));
    }

    @Override
    public void onSuccess() {
        // The heartbeat is paused only for a logged-in user, before the flow continues with the
        // payload.
        if (parent.heartbeat != null && SdkApiImpl.isLoggedIn()) {
            parent.heartbeat.pause();
        }
        // payParams must be a HashMap; any other type throws ClassCastException here.
        parent.lifecycleHandler.pay(activity, (HashMap<String, String>) payParams);
    }
}
