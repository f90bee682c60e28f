/*
 * Dismiss listener that SplashDialog installs on itself. However the splash closes, its finish
 * listener is told, if one was given.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SplashDialog dialog;

    DialogDismissListener(SplashDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.finishListener != null) {
            this.dialog.finishListener.onFinish();
        }
    }
}
