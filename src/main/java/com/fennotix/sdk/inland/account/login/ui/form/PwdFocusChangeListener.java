/*
 * Swaps the password field's icon between its selected and plain drawables as focus comes and
 * goes, looking each drawable up by name.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;

class PwdFocusChangeListener implements View.OnFocusChangeListener {

    final AccountLoginView view;

    PwdFocusChangeListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The drawable id comes from ResUtil with the view's context.
            view.pwdImage.setImageResource(ResUtil.getDrawableID("tn_ina_pwd_select", view.context));
        } else {
            view.pwdImage.setImageResource(ResUtil.getDrawableID("tn_ina_pwd", view.context));
        }
    }
}
