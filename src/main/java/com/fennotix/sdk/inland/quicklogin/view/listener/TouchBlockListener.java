/*
 * Swallows every touch on the loading overlay by returning true, so views beneath it receive none.
 */
package com.fennotix.sdk.inland.quicklogin.view.listener;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final BaseLoginView loginView;

    TouchBlockListener(BaseLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //加载时禁止触摸
        return true;
    }
}
