package com.fennotix.sdk.inland.sdk;

import com.fennotix.sdk.inland.sdk.heartbeat.ForegroundCheck;
import com.fennotix.sdk.inland.sdk.heartbeat.HeartbeatController;

/**
 * Pauses and resumes the login heartbeat as the app moves between background and foreground.
 */
class ForegroundListener implements ForegroundCheck.Listener {
    final SdkApiImpl parent;

    ForegroundListener(SdkApiImpl parent) {
        this.parent = parent;
    }

    @Override
    public void onBecameBackground() {
        SdkApiImpl.log.print("SDK --> onBecameBackground");
        // heartbeat may still be null; it is copied once so the check and the call use the same
        // instance.
        HeartbeatController helper = parent.heartbeat;
        if (helper != null) {
            helper.pause();
        }
    }

    @Override
    public void onBecameForeground() {
        SdkApiImpl.log.print("SDK --> onBecomeForeground");
        // Resumes only for a logged-in user; pausing above happens whatever the login state.
        if (parent.heartbeat != null && SdkApiImpl.isLoggedIn()) {
            parent.heartbeat.resume();
        }
    }
}
