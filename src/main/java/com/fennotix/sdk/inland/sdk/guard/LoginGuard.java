package com.fennotix.sdk.inland.sdk.guard;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fennotix.sdk.inland.sdk.network.NetworkFlow;

/**
 * Lets a flow go on only when the device is connected.
 */
public class LoginGuard {

    /**
     * The answer comes from the main looper's queue, as a network reply would, so a listener that
     * retries at once (the game retries a failed init) does not nest calls.
     */
    public static void checkNetwork(Activity activity, final NetworkFlow.Listener listener) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final boolean connected = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }
        });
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
