/*
 * ConfirmDialog listener for code -113: both cancel and confirm clear the controller's promptShown
 * flag, so a later response can prompt again.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;

class PromptCancelListener implements ConfirmDialog.ConfirmListener {
    final HeartbeatController controller;

    PromptCancelListener(HeartbeatController controller) {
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
