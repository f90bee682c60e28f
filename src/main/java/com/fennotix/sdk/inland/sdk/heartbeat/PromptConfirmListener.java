package com.fennotix.sdk.inland.sdk.heartbeat;

import com.fennotix.sdk.inland.sdk.component.dialog.PromptDialog;

class PromptConfirmListener implements PromptDialog.Listener {
    final HeartbeatController controller;

    PromptConfirmListener(HeartbeatController controller) {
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
