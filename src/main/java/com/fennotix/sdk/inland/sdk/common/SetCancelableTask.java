package com.fennotix.sdk.inland.sdk.common;

class SetCancelableTask implements Runnable {

    final WebNoticeDialog listener;
    final boolean cancelable;

    SetCancelableTask(WebNoticeDialog listener, boolean cancelable) {
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        // Runs on the main looper because JavaScript bridge calls arrive on another thread.
        listener.setCancelable(cancelable);
    }
}
