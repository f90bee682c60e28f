/*
 * Drives the login sequence for one activity. autoLogin or switchAccount either shows a welcome
 * banner for the last saved login or opens MainDialog. requestLogin sends credentials, and
 * parseLoginJson turns the server reply into a LoginInfo, writes it to preferences and shows a
 * welcome banner. Results go out on the event bus as SwitchEvent or LoginEvent, chosen by the
 * static switchingAccount flag, which each result post resets.
 */
package com.fennotix.sdk.inland.dialogs.views;

import android.app.Activity;
import android.text.TextUtils;

import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.request.params.LoginParams;
import com.fennotix.sdk.inland.sdk.EventTracker;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.event.LoginEvent;
import com.fennotix.sdk.inland.sdk.event.SwitchEvent;

import org.json.JSONObject;

public class LoginFlow {
    private WelcomeDialog welcomeDialog;

    private MainDialog dialog;

    /**
     * Static, so all instances share it; it is set when a flow starts and picks the event type for
     * the next success or failure post.
     */
    public static boolean switchingAccount = false;

    public void switchAccount(Activity activity) {
        this.activity = activity;
        switchingAccount = true;
        EventTracker.builder().setCode("103").setMessage("sdk do login.").send();
        showLoginDialog();
    }

    public void autoLogin(Activity activity) {
        this.activity = activity;
        switchingAccount = false;
        EventTracker.builder().setCode("103").setMessage("sdk do login.").send();
        // A null result means no saved login, so the user must enter credentials.
        LoginInfo info = LoginInfoStore.getLastLogin();
        if (info == null) {
            showLoginDialog();
        } else {
            //最近登录过这个账户
            showWelcome(info);
        }
    }

    private void showWelcome(LoginInfo info) {
        // Auto-login needs birth, uid and phone all present. Of the info saved by parseLoginJson,
        // birth is only set for verified accounts and phone only when the reply has one, so other
        // accounts land on the login dialog.
        if (TextUtils.isEmpty(info.getBirth()) || TextUtils.isEmpty(info.getUid()) ||
                TextUtils.isEmpty(info.getPhone())) {
            showLoginDialog();
        } else {
            // Only one welcome dialog is kept: an earlier one is dismissed and dropped before the
            // new one is built.
            if (welcomeDialog != null) {
                if (welcomeDialog.isShowing()) {
                    welcomeDialog.dismiss();
                }
                welcomeDialog = null;
            }
            String name = TextUtils.isEmpty(info.getUserName()) ? info.getUid() : info.getUserName();
            // true selects silent mode, the banner with the account button and the longer 800 ms
            // pause.
            welcomeDialog = new WelcomeDialog(activity, true, name, new InitCallback(this, info));
            welcomeDialog.show();
        }
    }

    final void postLoginResult(LoginInfo info) {
        // Serializes the info to JSON for the event; afterwards the flag is cleared, so a later
        // result defaults to LoginEvent.
        String loginData = LoginInfoStore.toJson(info);
        if (switchingAccount) {
            Bus.getDefault().post(SwitchEvent.success(loginData));
        } else {
            Bus.getDefault().post(LoginEvent.success(loginData));
        }
        switchingAccount = false;
    }

    final void showLoginDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // MainDialog receives this flow so it can call back into it; any dialog still showing was
        // dismissed just above.
        dialog = new MainDialog(activity, this);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * Set by requestLogin and read by parseLoginJson; only a non-empty value causes the login to
     * be saved as last login and added to history.
     */
    private String password = null;

    void requestLogin(String account, String pwd) {
        this.password = pwd;
        LoginParams loginParams = new LoginParams(account, pwd);
        // RequestCallback receives the account and password along with the reply.
        x.http().post(
                loginParams,
                new RequestCallback(this, account, pwd));
    }

    void parseLoginJson(String json) {
        try {
            // An empty reply or an empty JSON array counts as no login and reopens the login
            // dialog.
            if (TextUtils.isEmpty(json) || json.equals("[]")) {
                showLoginDialog();
                return;
            }
            JSONObject object = new JSONObject(json);
            // getString throws when uid, uname or token is missing, which lands in the catch and
            // reopens the login dialog; phone is optional.
            String uid = object.getString("uid");
            String uname = object.getString("uname");
            String token = object.getString("token");
            String phone = null;
            if (object.has("phone")) {
                phone = object.getString("phone");
            }

            LoginInfo info = new LoginInfo();
            info.setUid(uid);
            info.setUserName(uname);
            info.setToken(token);

            // Only isverify equal to 1 marks the account verified and reads birth; 0 or any other
            // value leaves it unverified with no birth.
            if (object.has("isverify")) {
                int isverify = object.getInt("isverify");
                if (isverify == 1) {
                    info.setVerified(true);
                    if (object.has("birth")) {
                        info.setBirth(object.getString("birth"));
                    }
                }
            }

            // Password logins are persisted together with the phone. A reply without a remembered
            // password still updates preferences and shows the welcome banner, but it is not saved
            // as last login.
            if (!TextUtils.isEmpty(password)) {
                info.setPassword(password);
                if (!TextUtils.isEmpty(phone)) {
                    info.setPhone(phone);
                }
                LoginInfoStore.saveLastLogin(info);
                LoginInfoStore.addToHistory(info);
            }

            storeLoginInfo(info);
            EventTracker.builder().setCode("10303").setMessage("sdk auto login success.").send();

        } catch (Exception e) {
            e.printStackTrace();
            showLoginDialog();
        }
    }

    /**
     * Posts the failure on the matching event, clears the switching flag and closes the login
     * dialog.
     */
    void notifyFailure(int code, String msg) {
        if (switchingAccount) {
            Bus.getDefault().post(SwitchEvent.failure(code, msg));
        } else {
            Bus.getDefault().post(LoginEvent.failure(code, msg));
        }
        switchingAccount = false;
        dismissLoginDialog();
    }

    private void dismissLoginDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    void storeLoginInfo(LoginInfo info) {
        // The password is written even when empty, while the account name is only overwritten by a
        // non-empty user name.
        SdkPrefs.setLoginName(info.getUserName());
        SdkPrefs.setUserId(info.getUid());
        SdkPrefs.setPassword(info.getPassword());
        if (!TextUtils.isEmpty(info.getUserName())) {
            SdkPrefs.setAccountName(info.getUserName());
        }
        SdkPrefs.setUserToken(info.getToken());
        if (welcomeDialog != null) {
            if (welcomeDialog.isShowing()) {
                welcomeDialog.dismiss();
            }
            welcomeDialog = null;
        }
        String name = TextUtils.isEmpty(info.getUserName()) ? info.getUid() : info.getUserName();
        // false selects the greeting layout without the account button, with the shorter 300 ms
        // pause.
        welcomeDialog = new WelcomeDialog(activity, false, name, new DecisionCallback(this, info));
        dismissLoginDialog();
        welcomeDialog.show();
    }

    void notifyFailureAndClose(int code, String msg) {
        if (switchingAccount) {
            Bus.getDefault().post(SwitchEvent.failure(code, msg));
        } else {
            Bus.getDefault().post(LoginEvent.failure(code, msg));
        }
        switchingAccount = false;
        dismissLoginDialog();
    }

    /**
     * Set by switchAccount and autoLogin; the dialogs here are built on it, and release clears it.
     */
    Activity activity;

    /**
     * Dismisses both dialogs and drops all three references; a later flow must go through
     * autoLogin or switchAccount to set an activity again.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;

        if (welcomeDialog != null && welcomeDialog.isShowing()) {
            welcomeDialog.dismiss();
        }
        welcomeDialog = null;
    }
}
