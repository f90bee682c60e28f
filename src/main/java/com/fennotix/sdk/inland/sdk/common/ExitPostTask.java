/*
 * Main-thread task queued when page script calls exitGame on the notice dialog's bridge. It posts
 * an exit-game event on the default bus.
 */
package com.fennotix.sdk.inland.sdk.common;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.BackEvent;

class ExitPostTask implements Runnable {

    final WebNoticeDialog.JsBridge bridge;

    ExitPostTask(WebNoticeDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Bus.getDefault().post(BackEvent.exitGame());
    }
}
