/*
 * Network-check listener for login: a failed check ends the attempt with a LoginEvent on the
 * default bus, and a passed check hands the stored activity to the lifecycle handler's login.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.LoginEvent;
import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

class LoginNetworkCallback implements NetworkFlow.Listener{

    final SdkApiImpl parent;
    final Activity activity;

    LoginNetworkCallback(SdkApiImpl parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Failure posts a LoginEvent with code 10002; subscribers tell failure apart by
        // that code.
        Bus.getDefault().post(LoginEvent.create(10002, "network error. please check."));
    }

    @Override
    public void onSuccess() {
        // Runs only after the network check has succeeded.
        parent.lifecycleHandler.login(activity);
    }
}
