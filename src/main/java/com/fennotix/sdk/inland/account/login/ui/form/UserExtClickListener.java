/*
 * On click, shows the saved logins in a popup list anchored under the user row and as wide as that
 * row. A choice goes to a PopupItemListener wrapping this listener.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.graphics.Color;
import android.view.View;

import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.dialogs.views.PopupList;

class UserExtClickListener implements View.OnClickListener {


    final AccountLoginView view;

    UserExtClickListener(AccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing when the saved list is null or empty.
        if (LoginInfoStore.getLoginInfos() != null && !LoginInfoStore.getLoginInfos().isEmpty()) {
            // Each click builds a new popup and replaces view.loginPopup.
            view.loginPopup = new PopupList(view.context, view.userLine.getWidth(), LoginInfoStore.getLoginInfos(), new PopupItemListener(this));
            // The row's background is cleared before the popup toggles.
            view.userLine.setBackgroundColor(Color.TRANSPARENT);
            view.loginPopup.toggle(view.userLine);
        }
    }
}
