package com.fennotix.sdk.inland.floatball;

import com.fennotix.sdk.framework.view.common.TNConfirmDialog;

/**
 * Answer to the HideDialog: confirm leaves the ball hidden, cancel shows it again.
 */
class HideDialogListener implements TNConfirmDialog.ConfirmCallback {

    final FloatBallController owner;

    HideDialogListener(FloatBallController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        owner.showBall();
    }
}
