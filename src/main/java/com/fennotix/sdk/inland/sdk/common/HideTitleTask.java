package com.fennotix.sdk.inland.sdk.common;

import android.view.View;

class HideTitleTask implements Runnable {

    final WebNoticeDialog listener;

    HideTitleTask(WebNoticeDialog listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted from the JavaScript bridge so the view changes on the main thread.
        listener.headerLayout.setVisibility(View.GONE);
    }
}
