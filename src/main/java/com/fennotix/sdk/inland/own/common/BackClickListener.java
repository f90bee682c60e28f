/*
 * Handles the header back button of TNWebActivity: it steps back through the web view's history
 * when there is any, and otherwise closes the activity, matching onBackPressed there.
 */
package com.fennotix.sdk.inland.own.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final TNWebActivity activity;

    BackClickListener(TNWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webViewHolder != null && activity.webViewHolder.getSdkWebView() != null &&
                activity.webViewHolder.getSdkWebView().canGoBack()) {
            activity.webViewHolder.getSdkWebView().goBack();
        } else {
            activity.finish();
        }
    }
}
