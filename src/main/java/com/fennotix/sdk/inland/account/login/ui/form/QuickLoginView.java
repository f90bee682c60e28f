/*
 * Drives the quick-login screen. createContentView looks up the buttons, checkbox and agreement
 * text, and setListeners wires them to listener objects that hold this view. A quick-login tap
 * needs the agreed flag first; otherwise the agreement dialog is shown, and AgreeResultListener
 * resumes the flow on accept. checkPermissionThenLogin then either requests storage permission
 * when no session exists or calls quickLogin. quickLogin posts either a visitor registration or a
 * login with the session's phone and password. handleRegisterResponse and handleLoginResponse
 * parse the JSON replies into a LoginInfo, persist it when a password is present, and pass it on
 * to dialogHost or a bind dialog.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.permission.PermissionUtils;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.account.login.data.LoginSession;
import com.fennotix.sdk.inland.dialogs.views.MainDialog;
import com.fennotix.sdk.inland.quicklogin.view.listener.BaseLoginView;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.request.params.LoginParams;
import com.fennotix.sdk.inland.request.params.RegParams;
import com.fennotix.sdk.inland.sdk.ui.bind.BindDialogs;
import com.fennotix.sdk.inland.sdk.EventTracker;

import org.json.JSONObject;

/**
 * 快速登录
 */

public class QuickLoginView extends BaseLoginView<QuickLoginView> {

    /**
     * Last password given to loginWithPhone; handleLoginResponse writes account history only when
     * this is non-empty.
     */
    private String password;
    private RelativeLayout closeBtn;
    private RelativeLayout quickLoginBtn;
    private RelativeLayout phoneLoginBtn;
    private RelativeLayout accountLoginBtn;

    CheckBox agreeCheckbox;
    /**
     * Package-visible so AgreeResultListener can change it; setListeners resets it to true, so
     * every build or refresh starts with the agreement accepted.
     */
    boolean agreed = true;
    private TextView agreeTv;

    public QuickLoginView(MainDialog dialogHost, Activity activity) {
        super(dialogHost, activity);
    }

    /**
     * 请求注册
     */
    private void requestVisitor() {
        // The reply to this registration goes to VisitorRegisterRequestCallback, which holds this
        // view.
        RegParams regParams = new RegParams();
        x.http().post(regParams, new VisitorRegisterRequestCallback(this));
    }

    /**
     * 验证权限后登录
     */
    final void checkPermissionThenLogin() {
        // A null session means a visitor: storage permission is requested first and
        // PermissionCallback receives the result, while an existing session logs in at once.
        if (LoginSession.get() == null) {
            //如果是访客身份
            PermissionUtils.permission("android.permission-group.STORAGE")
                    .callback(new PermissionCallback(this)).request();
        } else {
            quickLogin();
        }
    }

    /**
     * 处理登录返回的结果
     */
    final void handleLoginResponse(String result) {
        try {
            // An empty body or an empty JSON array counts as a server error; showTips also hides
            // the loading overlay.
            if (TextUtils.isEmpty(result) || result.equals("[]")) {
                showTips("服务器返回异常，请稍后再试！");
                return;
            }

            LoginInfo info = null;
            JSONObject object = new JSONObject(result);

            // getString throws when uid, uname or token is missing, so the catch below shows the
            // same error tip; phone alone is optional.
            String uid = object.getString("uid");
            String uname = object.getString("uname");
            String token = object.getString("token");
            String phone = null;
            if (object.has("phone")) {
                phone = object.getString("phone");
            }

            info = new LoginInfo();
            info.setUid(uid);
            info.setUserName(uname);
            info.setToken(token);

            // Verified only when isverify is present and exactly 1, so a reply with isverify 0 or
            // no isverify leaves setVerified and setBirth uncalled.
            if (object.has("isverify") && object.getInt("isverify") == 1) {
                info.setVerified(true);
                if (object.has("birth")) {//有实名时返回的出生年月
                    info.setBirth(object.getString("birth"));
                }
            }

            // The password comes from the last loginWithPhone call; without one, history and
            // last-login storage are skipped but the login still completes below.
            if (!TextUtils.isEmpty(password)) {
                //密码可能为空
                info.setPassword(password);
                if (!TextUtils.isEmpty(phone)) {//如果有手机号码
                    info.setPhone(phone);
                }

                //保存账号信息
                LoginInfoStore.addToHistory(info);
                //持久化存储最近登录的账号
                LoginInfoStore.saveLastLogin(info);
            }

            // The host receives the account whether or not it was persisted above.
            dialogHost.selectItem(info);
            EventTracker.builder().setCode("10302").setMessage("sdk visitor login success.").send();

        } catch (Exception e) {
            e.printStackTrace();
            showTips("服务器返回异常，请稍后再试！");
        }
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(context)
                .inflate(ResUtil.getLayoutID("tn_ina_quick_login_view", context), null);
        quickLoginBtn = rootView.findViewById(ResUtil.getID("quick_login_btn", context));
        phoneLoginBtn = rootView.findViewById(ResUtil.getID("phone_login_btn", context));
        accountLoginBtn = rootView.findViewById(ResUtil.getID("account_login_btn", context));
        closeBtn = rootView.findViewById(ResUtil.getID("close_rl", context));
        agreeCheckbox = rootView.findViewById(ResUtil.getID("agree_checkbox", context));
        agreeTv = rootView.findViewById(ResUtil.getID("agree_tv", context));
        return rootView;
    }

    @Override
    protected void setListeners() {
        // Reset here rather than only at the field so that refresh() also restores the accepted
        // state.
        agreed = true;
        closeBtn.setOnClickListener(new QuickCloseClickListener(this));
        quickLoginBtn.setOnClickListener(new QuickLoginClickListener(this));
        accountLoginBtn.setOnClickListener(new QuickAccountLoginClickListener(this));
        phoneLoginBtn.setOnClickListener(new QuickPhoneLoginClickListener(this));
        agreeCheckbox.setChecked(agreed);
        // Attached after setChecked so the initial value does not fire the listener.
        agreeCheckbox.setOnCheckedChangeListener(new AgreeCheckListener(this));
        agreeTv.setOnClickListener(new QuickAgreeTextClickListener(this));
    }

    @Override
    public QuickLoginView destroy() {
        return super.destroy();
    }

    /**
     * 快速登录
     */
    final void onQuickLoginClick() {
        // The dialog's accept path calls checkPermissionThenLogin, so the tap is resumed rather
        // than lost.
        if (!agreed) {
            showDialog(new AgreeResultListener(this));
        } else {
            checkPermissionThenLogin();
        }
    }

    final void quickLogin() {
        // The overlay swallows touches while the request runs, until showTips or another hide call
        // removes it.
        showLoading();
        LoginInfo info = LoginSession.get();
        if (info == null) {//获取不到登录信息，认为是访客快速登录
            requestVisitor();
        } else {//获取到了登录信息，认为是手机号（如果是游客、也按照游客的信息）登录
            loginWithPhone(info.getPhone(), info.getPassword());
        }
    }

    /**
     * 手机号登录
     */
    final void loginWithPhone(final String phone, final String pwd) {
        // Kept before posting so handleLoginResponse can attach it to the saved LoginInfo.
        password = pwd;
        LoginParams loginParams = new LoginParams(phone, pwd, "yk");
        x.http().post(loginParams, new LoginRequestCallback(this, phone, pwd));
    }

    /**
     * 处理游客注册返回的结果
     */
    void handleRegisterResponse(ApiResponse response) {
        try {
            if (TextUtils.isEmpty(response.data) || response.data.equals("[]")) {
                showTips("服务器返回异常，请稍后再试！");
                return;
            }

            LoginInfo info = null;
            JSONObject object = new JSONObject(response.data);

            String uid = object.getString("uid");
            String uname = object.getString("uname");
            String token = object.getString("token");
            String phone = object.has("phone") ? object.getString("phone") : null;

            // Registration may return a password under upwd; only when it does is the account
            // persisted and made the session.
            String pwd = object.has("upwd") ? object.getString("upwd") : null;

            info = new LoginInfo();
            info.setUid(uid);
            info.setUserName(uname);
            info.setToken(token);

            if (object.has("isverify") && object.getInt("isverify") == 1) {
                info.setVerified(true);
                if (object.has("birth")) {//有实名时返回的出生年月
                    info.setBirth(object.getString("birth"));
                }
            }

            if (!TextUtils.isEmpty(pwd)) {
                //密码可能为空
                info.setPassword(pwd);
                if (!TextUtils.isEmpty(phone)) {//如果有手机号码
                    info.setPhone(phone);
                }

                //保存账号信息
                LoginInfoStore.addToHistory(info);
                //持久化存储最近登录的账号
                LoginInfoStore.saveLastLogin(info);
                // With a session set, the next quickLogin takes the phone-login path instead of
                // registering again.
                LoginSession.set(info);

            }


            // 1、2：弹出绑定界面，0：成功
            int code = object.has("code") ? object.getInt("code") : 0;
            String bindPhone = object.has("info") ? object.getString("info") : null;

            // Code 1 opens the bind dialog with false and PhoneRegisterListener, code 2 with true
            // and VisitorRegisterListener; both are given the new LoginInfo.
            if (code == 1) {
                BindDialogs.show(activity, false, info.getUid()
                        , info.getPhone(), new PhoneRegisterListener(this, info));
            } else if (code == 2) {
                BindDialogs.show(activity, true, info.getUid()
                        , info.getPhone(), new VisitorRegisterListener(this, info));
            } else if (code == 0) {
                //登录成功
                dialogHost.selectItem(info);
                EventTracker.builder().setCode("10302").setMessage("sdk visitor register success.").send();
            }

        } catch (Exception e) {
            e.printStackTrace();
            showTips("服务器返回异常，请稍后再试！");
        }
    }
}
