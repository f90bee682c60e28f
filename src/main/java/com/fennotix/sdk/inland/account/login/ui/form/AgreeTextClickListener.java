package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * 点击文字查看协议
 */

class AgreeTextClickListener implements View.OnClickListener {
    final QuickLoginView agreeView;

    AgreeTextClickListener(QuickLoginView agreeView) {
        this.agreeView = agreeView;
    }

    @Override
    public void onClick(View v) {
        agreeView.showDialog(new AgreeTextListener(this));
    }
}
