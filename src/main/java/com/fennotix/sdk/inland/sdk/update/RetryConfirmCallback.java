/*
 * Retries after a failed forced-update download; autoResume is cleared first so a later download
 * does not resume the partial file.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

class RetryConfirmCallback implements TNTipsDialog.TipsConfirmCallback {

    final UpdateDialog.DownloadCallback downloadCallback;

    RetryConfirmCallback(UpdateDialog.DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onConfirm() {
        downloadCallback.dialog.autoResume = false;
        downloadCallback.dialog.checkNetworkAndDownload();
    }
}
