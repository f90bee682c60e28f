// Stand-in for the maker's framework library (not in this repository): invisible activity that asks the system for
// PermissionUtils' ungranted permissions and hands the answer back (denied if it closes without one).
package com.fennotix.sdk.framework.permission;

import android.app.Activity;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    private PermissionUtils request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = PermissionUtils.take(getIntent().getIntExtra(PermissionUtils.EXTRA_ID, 0));
        if (request == null) {
            finish();
            return;
        }
        requestPermissions(request.getPermissionsToRequest(), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        answer(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answer(new String[0], new int[0]);
    }

    private void answer(String[] permissions, int[] grantResults) {
        PermissionUtils pending = request;
        request = null;
        if (pending == null) {
            return;
        }
        finish();
        pending.onRequestResult(this, permissions, grantResults);
    }
}
