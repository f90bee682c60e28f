/*
 * Tick listener installed by start: each timer tick sends one heartbeat request through the
 * controller.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

class HeartbeatListener implements PollingTask.TickListener {
    final HeartbeatController controller;

    HeartbeatListener(HeartbeatController controller) {
        this.controller = controller;
    }

    @Override
    public void onTick(final PollingTask task) {
        controller.requestHeartbeat();
    }
}
