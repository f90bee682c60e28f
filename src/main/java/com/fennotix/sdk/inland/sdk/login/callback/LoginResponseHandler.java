/*
 * Turns a login server response into a LoginInfo and then into one dialog whose outcome reaches a
 * LoginResultListener. handleLogin requires token, uid and uname, copies upwd and phone only when
 * present and non-empty, then branches on code. Confirm dialogs carry the user and the raw
 * response, while tips dialogs carry the info text. The listener is called later from the dialog
 * callbacks rather than from handleLogin, except when an exception is thrown.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;
import com.fennotix.sdk.inland.own.common.TipsDialog;

import org.json.JSONObject;

public class LoginResponseHandler {

    public interface LoginResultListener {
        void onLoginSuccess(LoginInfo user);

        void onLoginError(String errMsg);

        void onLoginCancel(String errMsg);
    }

    public static void handleLogin(Activity activity, String resp, LoginResultListener callback) {
        try {
            JSONObject json = new JSONObject(resp);
            // getString throws when a key is missing, so a response without token, uid or uname
            // goes straight to the catch block and onLoginError, and no dialog is shown.
            String token = json.getString("token");
            String uid = json.getString("uid");
            String uname = json.getString("uname");

            LoginInfo user = new LoginInfo();
            user.setToken(token);
            user.setUid(uid);
            user.setUserName(uname);

            // An optional field that is absent or empty leaves the matching LoginInfo property
            // unset rather than storing an empty string.
            if (json.has("upwd")) {
                String upwd = json.getString("upwd");
                if (!TextUtils.isEmpty(upwd)) {
                    user.setPassword(upwd);
                }
            }
            if (json.has("phone")) {
                String phone = json.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    user.setPhone(phone);
                }
            }

            // code and info are read after the user fields, so a response missing either one still
            // fails as a whole even though the user data parsed, and the same happens when code
            // cannot be read as an int.
            int code = json.getInt("code");
            String info = json.getString("info");

            // Codes 1, 2 and -113 ask the user to confirm the account. -112, -111 and any other
            // code only show info and end in onLoginError. Only 2 can be skipped.
            switch (code) {
                case 1: {
                    ConfirmDialog.showWithAccount(activity, false, uid, uname, new ConfirmResultCallback(callback, user, resp));
                    break;
                }
                case 2: {
                    ConfirmDialog.showWithAccount(activity, true, uid, uname, new ConfirmRetryCallback(callback, user, resp));
                    break;
                }
                case -113: {
                    // Code -113 first shows info as a tip and then the same account confirm as
                    // code 1, shown with false.
                    TNViewUtils.sdkShowTips(activity, info);
                    ConfirmDialog.showWithAccount(activity, false, uid, uname, new ConfirmCancelCallback(callback, user, resp));
                    break;
                }
                case -112: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishCallback(callback, info));
                    break;
                }
                case -111: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishRetryCallback(callback, info));
                    break;
                }
                default: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishAltCallback(callback, info));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The listener gets a fixed error message here instead of the response; this path also
            // covers exceptions thrown while a dialog is being shown.
            callback.onLoginError("\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
        }
    }
}
