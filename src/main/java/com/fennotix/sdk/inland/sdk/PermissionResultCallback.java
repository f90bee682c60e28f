/*
 * Permission-request listener that moves on to the parent's real-name check whether permissions
 * are granted or denied, so a refused permission never stops the flow.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;

import com.fennotix.sdk.framework.permission.PermissionUtils;

import java.util.List;

class PermissionResultCallback implements PermissionUtils.FullCallback {

    final SdkApiImpl parent;
    final Activity activity;

    PermissionResultCallback(SdkApiImpl parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
        // Both lists are ignored; denial, even forever, leads to the same next step as a grant.
        parent.checkRealName(activity);
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        parent.checkRealName(activity);
    }
}
