/*
 * Closes the update dialog on a cancel click; the dismissal then runs DismissListener.
 */
package com.fennotix.sdk.inland.sdk.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final UpdateDialog dialog;

    CancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
