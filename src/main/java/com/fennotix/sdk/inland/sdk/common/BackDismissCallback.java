/*
 * Back handler for a WebNoticeDialog that was given no custom back action. Pressing back in the
 * web view dismisses the dialog.
 */
package com.fennotix.sdk.inland.sdk.common;

import com.fennotix.sdk.framework.webview.SdkWebViewHolder;

class BackDismissCallback implements SdkWebViewHolder.BackGameCallback {

    final WebNoticeDialog dialog;

    BackDismissCallback(WebNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
