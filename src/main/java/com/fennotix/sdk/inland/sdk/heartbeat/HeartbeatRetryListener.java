/*
 * Tick listener installed by resume; like the start listener, each tick sends one heartbeat
 * request through the controller.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

class HeartbeatRetryListener implements PollingTask.TickListener {
    final HeartbeatController controller;

    HeartbeatRetryListener(HeartbeatController controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(final PollingTask task) {
        controller.requestHeartbeat();
    }
}
