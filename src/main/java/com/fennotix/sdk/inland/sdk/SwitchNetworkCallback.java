/*
 * Network-check listener for account switching: a failed check posts a SwitchEvent with code 10002
 * on the default bus, and a passed one calls the lifecycle handler's switchAccount with the
 * activity given at construction.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.SwitchEvent;
import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

class SwitchNetworkCallback implements NetworkFlow.Listener{

    final SdkApiImpl parent;
    final Activity activity;

    SwitchNetworkCallback(SdkApiImpl parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Failure posts an SwitchEvent with code 10002.
        Bus.getDefault().post(SwitchEvent.create(10002, "network error. please check."));
    }

    @Override
    public void onSuccess() {
        parent.lifecycleHandler.switchAccount(activity);
    }
}
