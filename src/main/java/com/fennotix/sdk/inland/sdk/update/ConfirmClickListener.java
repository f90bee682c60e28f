/*
 * Starts the update dialog's network check and download on a confirm click.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    ConfirmClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.checkNetworkAndDownload();
    }
}
