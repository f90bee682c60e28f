/*
 * Swaps the icon in front of the code input between its highlighted and plain drawable as the code
 * field gains or loses focus; drawables are looked up by name at runtime through ResUtil.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;

class CodeFocusListener implements View.OnFocusChangeListener {

    final PhoneLoginView loginView;

    CodeFocusListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 根据焦点切换图标
        if (hasFocus) {
            loginView.codeImg.setImageResource(ResUtil.getDrawableID("tn_ina_safe_select", loginView.context));
        } else {
            loginView.codeImg.setImageResource(ResUtil.getDrawableID("tn_ina_safe", loginView.context));
        }
    }
}
