/*
 * Proceeds to quickLogin once the permission request finishes, whether the permissions were
 * granted or denied, so a refusal does not block the quick login.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import com.fennotix.sdk.framework.permission.PermissionUtils;

import java.util.List;

class PermissionCallback implements PermissionUtils.FullCallback {
    final QuickLoginView view;

    PermissionCallback(QuickLoginView view) {
        this.view = view;
    }

    @Override
    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        view.quickLogin();
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        view.quickLogin();
    }
}
