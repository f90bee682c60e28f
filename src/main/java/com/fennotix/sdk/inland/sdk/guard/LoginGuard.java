package com.fennotix.sdk.inland.sdk.guard;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

/**
 * Lets a flow go on only when the device is connected.
 */
public class LoginGuard {

    public static void checkNetwork(Activity activity, NetworkFlow.Listener listener) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onSuccess();
        } else {
            listener.onError();
        }
    }

    /**
     * Used before account flows (pay, switch account). Those calls check init and login
     * themselves first, and switch account has just dropped the login, so only the network is
     * checked here.
     */
    public static void verify(Activity activity, NetworkFlow.Listener listener) {
        checkNetwork(activity, listener);
    }
}
