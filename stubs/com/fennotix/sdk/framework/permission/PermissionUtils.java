// Stand-in for the maker's framework library (not in this repository): requests the manifest-declared members of
// the given permission groups through its own PermissionActivity and always answers the callback.
package com.fennotix.sdk.framework.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fennotix.sdk.framework.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    static final String EXTRA_ID = "tn_permission_request_id";

    private static final Map<String, String[]> GROUPS = new HashMap<>();
    private static final Map<Integer, PermissionUtils> PENDING = new HashMap<>();
    private static int nextId;

    static {
        GROUPS.put("android.permission-group.STORAGE", new String[]{
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        GROUPS.put("android.permission-group.PHONE", new String[]{
                "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS",
                "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
                "android.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
                "android.permission.PROCESS_OUTGOING_CALLS"});
    }

    private final List<String> permissions = new ArrayList<>();
    private final List<String> granted = new ArrayList<>();
    private final List<String> toRequest = new ArrayList<>();
    private FullCallback callback;

    private PermissionUtils(String... names) {
        List<String> declared = getDeclaredPermissions();
        for (String name : names) {
            String[] members = GROUPS.containsKey(name) ? GROUPS.get(name) : new String[]{name};
            for (String permission : members) {
                if (declared.contains(permission) && !permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Application app = Utils.getApp();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            deliver(new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        int id;
        synchronized (PENDING) {
            id = ++nextId;
            PENDING.put(id, this);
        }
        try {
            app.startActivity(new Intent(app, PermissionActivity.class)
                    .putExtra(EXTRA_ID, id)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            take(id);
            deliver(new ArrayList<String>(), new ArrayList<>(toRequest));
        }
    }

    static PermissionUtils take(int id) {
        synchronized (PENDING) {
            return PENDING.remove(id);
        }
    }

    String[] getPermissionsToRequest() {
        return toRequest.toArray(new String[0]);
    }

    /** Called by PermissionActivity with the system's answer (empty arrays when the request was interrupted). */
    void onRequestResult(Activity activity, String[] names, int[] results) {
        List<String> deniedForever = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> answered = names == null ? new ArrayList<String>() : Arrays.asList(names);
        for (String permission : toRequest) {
            int i = answered.indexOf(permission);
            if (i >= 0 && results != null && i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        deliver(deniedForever, denied);
    }

    private void deliver(List<String> deniedForever, List<String> denied) {
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(granted));
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    private static List<String> getDeclaredPermissions() {
        Application app = Utils.getApp();
        try {
            String[] requested = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested == null ? new ArrayList<String>() : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
