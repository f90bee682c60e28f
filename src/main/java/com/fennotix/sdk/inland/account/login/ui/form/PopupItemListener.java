/*
 * Handles the saved-account list opened from the user field: picking an entry fills the account
 * and password fields, and closing the list restores the underline colour.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.graphics.Color;
import android.text.TextUtils;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.dialogs.views.PopupList;

class PopupItemListener implements PopupList.PopupListener {


    final UserExtClickListener toggleListener;

    PopupItemListener(UserExtClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onItemSelected(LoginInfo info) {

        // Entries with a phone number show the phone; entries without one fall back to the user
        // name.
        if (TextUtils.isEmpty(info.getPhone())) {
            toggleListener.view.userEdit.setText(info.getUserName());
        } else {
            toggleListener.view.userEdit.setText(info.getPhone());
        }
        toggleListener.view.pwdEdit.setText(info.getPassword());
        // Puts both cursors at the end of the filled text.
        toggleListener.view.userEdit.setSelection(toggleListener.view.userEdit.getText().length());
        toggleListener.view.pwdEdit.setSelection(toggleListener.view.pwdEdit.getText().length());
        // Restores the underline that UserExtClickListener made transparent while the list was
        // open.
        toggleListener.view.userLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
    }

    @Override
    public void onDismiss() {
        // When the store holds a list that is now empty, both fields are cleared so no removed
        // account's details stay on screen; a null list leaves the fields as they are.
        if (LoginInfoStore.getLoginInfos() != null && LoginInfoStore.getLoginInfos().isEmpty()) {
            toggleListener.view.userEdit.getText().clear();
            toggleListener.view.pwdEdit.getText().clear();
        }
        toggleListener.view.userLine.setBackgroundColor(Color.parseColor("#CCCCCC"));
    }
}
