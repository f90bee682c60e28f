/*
 * Swaps the icon in front of the phone input between its highlighted and plain drawable as the
 * phone field gains or loses focus; drawables are looked up by name at runtime through ResUtil.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final PhoneLoginView loginView;

    PhoneFocusListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 根据焦点切换图标
        if (hasFocus) {
            loginView.phoneImg.setImageResource(ResUtil.getDrawableID("tn_ina_phone_select", loginView.context));
        } else {
            loginView.phoneImg.setImageResource(ResUtil.getDrawableID("tn_ina_phone", loginView.context));
        }
    }
}
