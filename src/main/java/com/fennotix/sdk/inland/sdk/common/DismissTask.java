package com.fennotix.sdk.inland.sdk.common;

class DismissTask implements Runnable {

    final WebNoticeDialog listener;

    DismissTask(WebNoticeDialog listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Page-requested close. dismiss() also destroys the web view and unregisters from the bus.
        listener.dismiss();
    }
}
