/*
 * Swaps the user field's icon between its selected and plain people drawables as focus comes and
 * goes.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;

class UserFocusChangeListener implements View.OnFocusChangeListener {

    final AccountLoginView view;

    UserFocusChangeListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The drawable id is looked up by name through ResUtil.
            view.userImage.setImageResource(ResUtil.getDrawableID("tn_ina_people_select", view.context));
        } else {
            view.userImage.setImageResource(ResUtil.getDrawableID("tn_ina_people", view.context));
        }
    }
}
