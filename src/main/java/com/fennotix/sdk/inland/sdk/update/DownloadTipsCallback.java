/*
 * Answers the download tips dialog for an UpdateDialog. Confirm starts the download with its
 * autoResume flag, and cancel only dismisses the update dialog without downloading.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class DownloadTipsCallback implements TNTipsDialog.TipsCallback {

    final UpdateDialog dialog;

    DownloadTipsCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.download(dialog.autoResume);
    }
}
