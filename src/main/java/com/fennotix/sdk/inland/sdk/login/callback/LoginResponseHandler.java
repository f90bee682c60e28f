package com.fennotix.sdk.inland.sdk.login.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;
import com.fennotix.sdk.inland.own.common.TipsDialog;

import org.json.JSONObject;

/**
 * Parses a login response and shows a dialog chosen by its code. The listener is called later,
 * from the dialog callbacks, and not directly here.
 */
public class LoginResponseHandler {

    public interface LoginResultListener {
        void onLoginSuccess(LoginInfo user);

        void onLoginError(String errMsg);

        void onLoginCancel(String errMsg);
    }

    public static void handleLogin(Activity context, String resp, LoginResultListener callback) {
        try {
            JSONObject jsObj = new JSONObject(resp);
            // token, uid and uname are required. A missing one throws before any dialog is shown,
            // while upwd and phone are optional.
            String t = jsObj.getString("token");
            String uid = jsObj.getString("uid");
            String uname = jsObj.getString("uname");

            LoginInfo user = new LoginInfo();
            user.setToken(t);
            user.setUid(uid);
            user.setUserName(uname);

            if (jsObj.has("upwd")) {
                String upwd = jsObj.getString("upwd");
                if (!TextUtils.isEmpty(upwd)) {
                    user.setPassword(upwd);
                }
            }
            if (jsObj.has("phone")) {
                String phone = jsObj.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    user.setPhone(phone);
                }
            }

            // code and info are read after the user is built, so a missing code fails the whole
            // login even when the account fields are valid.
            int c = jsObj.getInt("code");
            String d = jsObj.getString("info");

            // Codes 1, 2 and -113 ask the user to confirm the account. -112, -111 and any other
            // code only show info and end in onLoginError. Only 1 and -113 show without animation.
            switch (c) {
                case 1: {
                    boolean showAnim = false;
                    ConfirmDialog.showWithAccount(context, showAnim, uid, uname, new ConfirmResultCallback(callback, user, resp));
                    break;
                }
                case 2: {
                    boolean showAnim = true;
                    ConfirmDialog.showWithAccount(context, showAnim, uid, uname, new ConfirmRetryCallback(callback, user, resp));
                    break;
                }
                case -113: {
                    // -113 also shows info as a tip before the confirm dialog.
                    TNViewUtils.sdkShowTips(context, d);
                    boolean showAnim = false;
                    ConfirmDialog.showWithAccount(context, showAnim, uid, uname, new ConfirmCancelCallback(callback, user, resp));
                    break;
                }
                case -112: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishCallback(callback, d));
                    break;
                }
                case -111: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishRetryCallback(callback, d));
                    break;
                }
                default: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishAltCallback(callback, d));
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a missing key or a non-numeric code, ends here with a
            // fixed message.
            e.printStackTrace();
            callback.onLoginError("\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
        }
    }
}
