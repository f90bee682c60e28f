/*
 * Main-thread task that shows the notice dialog's header bar. If the page passed a non-empty title
 * it sets that text; an empty or null title keeps the previous text.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.text.TextUtils;
import android.view.View;

class ShowTitleTask implements Runnable {

    final WebNoticeDialog dialog;
    final String title;

    ShowTitleTask(WebNoticeDialog dialog, String title) {
        this.dialog = dialog;
        this.title = title;
    }

    @Override
    public void run() {
        dialog.headerLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            dialog.titleView.setText(title);
        }
    }
}
