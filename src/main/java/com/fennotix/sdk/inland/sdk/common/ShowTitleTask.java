package com.fennotix.sdk.inland.sdk.common;

import android.text.TextUtils;
import android.view.View;

class ShowTitleTask implements Runnable {

    final WebNoticeDialog listener;
    final String title;

    ShowTitleTask(WebNoticeDialog listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void run() {
        listener.headerLayout.setVisibility(View.VISIBLE);
        // An empty title shows the header but keeps the current text.
        if (!TextUtils.isEmpty(title)) {
            listener.titleView.setText(title);
        }
    }
}
