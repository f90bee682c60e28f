/*
 * Main-thread task that applies a cancelable flag requested by page script, deciding whether back
 * may cancel the notice dialog.
 */
package com.fennotix.sdk.inland.sdk.common;

class SetCancelableTask implements Runnable {

    final WebNoticeDialog dialog;
    final boolean cancelable;

    SetCancelableTask(WebNoticeDialog dialog, boolean cancelable) {
        this.dialog = dialog;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        dialog.setCancelable(cancelable);
    }
}
