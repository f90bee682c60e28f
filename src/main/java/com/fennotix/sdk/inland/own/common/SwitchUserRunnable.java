/*
 * Asks the user on the main thread to confirm signing out, passing itself to the callback so that
 * it can reach the activity.
 */
package com.fennotix.sdk.inland.own.common;

import com.fennotix.sdk.framework.view.common.TNViewUtils;

class SwitchUserRunnable implements Runnable {

    final TNWebActivity.JsBridge bridge;

    SwitchUserRunnable(TNWebActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        TNViewUtils.showConfirmDialog(bridge.activity, "您确定注销帐号吗？", true, new SwitchUserConfirmCallback(this));
    }
}
