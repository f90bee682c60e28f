package com.fennotix.sdk.inland.sdk.network;

/**
 * A step that needs the network.
 */
public interface NetworkFlow {

    /**
     * Told whether the network is there: onSuccess goes on, onError reports the failure.
     */
    interface Listener {
        void onError();

        void onSuccess();
    }
}
