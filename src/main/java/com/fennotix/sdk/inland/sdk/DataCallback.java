package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

import java.util.HashMap;

/**
 * Network listener that carries a payload to pay once the request succeeds.
 */
class DataCallback implements NetworkFlow.Listener {

    final SdkApiImpl parent;
    final Activity activity;
    final Object data;

    DataCallback(SdkApiImpl parent, Activity activity, Object data) {
        this.parent = parent;
        this.activity = activity;
        this.data = data;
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
        if (parent.loginHelper != null && SdkApiImpl.isLoggedIn()) {
            parent.loginHelper.pause();
        }
        // data must be a HashMap; any other type throws ClassCastException here.
        parent.lifecycleHandler.pay(activity, (HashMap<String, String>) data);
    }
}
