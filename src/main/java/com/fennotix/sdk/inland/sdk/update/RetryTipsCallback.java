/*
 * Backs the two-button retry prompt for optional updates. Cancel dismisses the update dialog;
 * confirm clears autoResume so the next download does not resume the partial file, then re-runs
 * the network check.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class RetryTipsCallback implements TNTipsDialog.TipsCallback {

    final UpdateDialog.DownloadCallback downloadCallback;

    RetryTipsCallback(UpdateDialog.DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onCancel() {
        downloadCallback.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        downloadCallback.dialog.autoResume = false;
        downloadCallback.dialog.checkNetworkAndDownload();
    }
}
