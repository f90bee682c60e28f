/*
 * Starts the update download when the user confirms the tips dialog, passing the owning
 * UpdateDialog's autoResume flag unchanged.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class DownloadConfirmCallback implements TNTipsDialog.TipsConfirmCallback {

    final UpdateDialog dialog;

    DownloadConfirmCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.download(dialog.autoResume);
    }
}
