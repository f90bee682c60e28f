/*
 * When the update dialog closes, calls the listener's onFinish and then cancels any running
 * download; both steps run only when a listener is set.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final UpdateDialog dialog;

    DismissListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onFinish();
            if (this.dialog.downloadTask != null) {
                this.dialog.downloadTask.cancel();
            }
        }
    }
}
