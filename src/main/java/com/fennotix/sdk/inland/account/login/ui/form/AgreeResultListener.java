/*
 * Relays the agreement dialog's outcome to the quick-login view. Refusing clears the shared agreed
 * flag and its checkbox; accepting sets both and continues straight into the permission check and
 * login.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.inland.dialogs.views.AgreeDialog;

/**
 * 用户操作查看协议后的UI变化
 */

class AgreeResultListener implements AgreeDialog.AgreeListener {
    final QuickLoginView quickLoginView;

    AgreeResultListener(QuickLoginView quickLoginView) {
        this.quickLoginView = quickLoginView;
    }

    @Override
    public void onRefuse() {
        quickLoginView.agreed = false;
        quickLoginView.agreeCheckbox.setChecked(quickLoginView.agreed);
    }

    @Override
    public void onAccept() {
        quickLoginView.agreed = true;
        quickLoginView.agreeCheckbox.setChecked(quickLoginView.agreed);
        quickLoginView.checkPermissionThenLogin();
    }
}
