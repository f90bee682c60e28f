/*
 * Closes TNWebActivity outright on a click, without walking back through any web history first.
 */
package com.fennotix.sdk.inland.own.common;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TNWebActivity activity;

    CloseClickListener(TNWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
