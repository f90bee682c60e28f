package com.fennotix.sdk.inland.sdk.pay;

/**
 * A step that runs before the SDK is ready.
 */
public interface PayFlow {

    /**
     * Told when the step has finished, whatever its outcome.
     */
    interface Listener {
        void onFinish();
    }
}
