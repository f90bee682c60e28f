/*
 * Reacts to the user's answer to the sign-out prompt. Confirming closes the web activity first and
 * then posts a LogoutEvent on the default bus for other listeners.
 */
package com.fennotix.sdk.inland.own.common;

import com.fennotix.sdk.framework.view.common.TNConfirmDialog;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.sdk.event.LogoutEvent;

class SwitchUserConfirmCallback implements TNConfirmDialog.ConfirmCallback {

    final SwitchUserRunnable switchUserTask;

    SwitchUserConfirmCallback(SwitchUserRunnable switchUserTask) {
        this.switchUserTask = switchUserTask;
    }

    @Override
    public void onConfirm() {
        switchUserTask.bridge.activity.finish();
        Bus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void onCancel() {

    }
}
