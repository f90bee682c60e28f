/*
 * Backs the two-button install prompt shown for optional updates. Confirming installs the
 * downloaded APK with the dialog's context and only logs an IOException. Cancelling dismisses the
 * update dialog, which runs DismissListener.
 */
package com.fennotix.sdk.inland.sdk.update;

import com.fennotix.sdk.framework.view.common.TNTipsDialog;

import java.io.File;
import java.io.IOException;

class InstallTipsCallback implements TNTipsDialog.TipsCallback {

    final UpdateDialog.DownloadCallback downloadCallback;
    final File apkFile;

    InstallTipsCallback(UpdateDialog.DownloadCallback downloadCallback, File file) {
        this.downloadCallback = downloadCallback;
        this.apkFile = file;
    }

    @Override
    public void onCancel() {
        downloadCallback.dialog.dismiss();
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
