/*
 * Network-check listener for the init step: a failed check posts an InitEvent with code 10002 on
 * the default bus, and a passed check moves on to the parent's permission request for the same
 * activity.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.InitEvent;
import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

class InitNetworkCallback implements NetworkFlow.Listener{

    final SdkApiImpl parent;
    final Activity activity;

    InitNetworkCallback(SdkApiImpl parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onError() {
        Bus.getDefault().post(InitEvent.create(10002, "network error. please check."));
    }

    @Override
    public void onSuccess() {
        // Hands the activity to requestPermissions only after the network check passes.
        parent.requestPermissions(activity);
    }
}
