/*
 * Shows a message from page script as a tip over the web activity; it is posted to the main
 * handler because JavaScript interface calls arrive off the UI thread.
 */
package com.fennotix.sdk.inland.own.common;

import com.fennotix.sdk.framework.view.common.TNViewUtils;

class ShowTipsRunnable implements Runnable {

    final TNWebActivity.JsBridge bridge;

    final String message;

    ShowTipsRunnable(TNWebActivity.JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        TNViewUtils.sdkShowTips(bridge.activity, message);
    }
}
