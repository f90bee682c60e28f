/*
 * Confirms the single-button install prompt shown for forced updates by installing the downloaded
 * APK with the owning dialog's context. An IOException from resolving the file path is only
 * logged.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

import java.io.File;
import java.io.IOException;

class InstallConfirmCallback implements TNTipsDialog.TipsConfirmCallback {

    final UpdateDialog.DownloadCallback downloadCallback;
    final File apkFile;

    InstallConfirmCallback(UpdateDialog.DownloadCallback downloadCallback, File file) {
        this.downloadCallback = downloadCallback;
        apkFile = file;
    }

    @Override
    public void onConfirm() {
        try {
            ApkInstaller.installFile(downloadCallback.dialog.mContext, apkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
