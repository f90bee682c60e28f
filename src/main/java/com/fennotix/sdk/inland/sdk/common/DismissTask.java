/*
 * Main-thread task that dismisses a WebNoticeDialog when page script asks it to close.
 */
package com.fennotix.sdk.inland.sdk.common;

class DismissTask implements Runnable {

    final WebNoticeDialog dialog;

    DismissTask(WebNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
