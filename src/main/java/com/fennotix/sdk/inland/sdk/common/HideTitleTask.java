/*
 * Main-thread task that hides the notice dialog's header bar when page script asks for it.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.view.View;

class HideTitleTask implements Runnable {

    final WebNoticeDialog dialog;

    HideTitleTask(WebNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.headerLayout.setVisibility(View.GONE);
    }
}
