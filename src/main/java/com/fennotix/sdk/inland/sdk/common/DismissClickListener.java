/*
 * Click handler for the WebNoticeDialog close button. A click dismisses the dialog, which also
 * tears down its web view.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final WebNoticeDialog dialog;

    DismissClickListener(WebNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
