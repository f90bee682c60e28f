/*
 * On a tap, opens QuickLoginView's dialog with an AgreeToggleCallback that is built around this
 * listener.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * 点击文字查看协议
 */

class QuickAgreeTextClickListener implements View.OnClickListener {
    final QuickLoginView view;

    QuickAgreeTextClickListener(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showDialog(new AgreeToggleCallback(this));
    }
}
