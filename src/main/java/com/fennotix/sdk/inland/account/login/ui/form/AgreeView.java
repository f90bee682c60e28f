package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

/**
 * 点击文字查看协议
 */

class AgreeView implements View.OnClickListener {
    final QuickLoginView agreeView;

    AgreeView(QuickLoginView agreeView) {
        this.agreeView = agreeView;
    }

    @Override
    public void onClick(View v) {
        agreeView.showDialog(new AgreeToggleCallback(this));
    }
}
