package com.fennotix.sdk.inland.sdk.common;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.BackEvent;

class ExitPostTask implements Runnable {

    final WebNoticeDialog.JsBridge listener;

    ExitPostTask(WebNoticeDialog.JsBridge listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Same exit event as BackExitCallback, triggered from page JavaScript instead.
        Bus.getDefault().post(BackEvent.exitGame());
    }
}
