/*
 * ConfirmDialog listener for code 1: both cancel and confirm clear the controller's promptShown
 * flag, so a later response can prompt again.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;

class PromptDismissListener implements ConfirmDialog.ConfirmListener {
    final HeartbeatController controller;

    PromptDismissListener(HeartbeatController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel() {
        controller.promptShown = false;
    }

    @Override
    public void onSuccess() {
        controller.promptShown = false;
    }
}
