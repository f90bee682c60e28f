/*
 * Toggles password visibility: each click flips the view's eyesOpen flag, then sets the password
 * field's input type and eye icon to match the new state.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.text.InputType;
import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;

class PwdEyesClickListener implements View.OnClickListener {

    final AccountLoginView view;

    PwdEyesClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.eyesOpen) {
            view.eyesOpen = false;
        } else {
            view.eyesOpen = true;
        }

        // Closed eyes mask the text as a password; open eyes use the visible-password variation,
        // both within the text class.
        if (!view.eyesOpen) {
            view.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.pwdEyesButton.setImageResource(ResUtil.getDrawableID("tn_ina_eyes_close", view.context));
        } else {
            view.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.pwdEyesButton.setImageResource(ResUtil.getDrawableID("tn_ina_eyes_open", view.context));
        }

        // Keeps the cursor at the end of the text after the input type changes.
        view.pwdEdit.setSelection(view.pwdEdit.getText().length());
    }
}
