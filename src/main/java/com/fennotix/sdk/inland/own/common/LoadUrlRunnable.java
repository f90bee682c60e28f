/*
 * Reloads the activity's launch address, url plus "?" plus urlParams, on the main thread when page
 * script asks for it.
 */
package com.fennotix.sdk.inland.own.common;

class LoadUrlRunnable implements Runnable {

    final TNWebActivity.JsBridge bridge;

    LoadUrlRunnable(TNWebActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.webViewHolder.loadUrl(bridge.activity.url + "?" + bridge.activity.urlParams);
    }
}
