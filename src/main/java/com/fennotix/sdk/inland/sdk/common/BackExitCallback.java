/*
 * Back handler that GameExitHelper installs on its countdown dialog. Pressing back in the web view
 * does not close the page; it posts an exit-game event on the default bus.
 */
package com.fennotix.sdk.inland.sdk.common;

import com.fennotix.sdk.framework.webview.SdkWebViewHolder;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.BackEvent;

/**
 * 返回回调
 */
class BackExitCallback implements SdkWebViewHolder.BackGameCallback {

    final GameExitHelper manager;

    BackExitCallback(GameExitHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onBack() {
        Bus.getDefault().post(BackEvent.exitGame());
    }
}
