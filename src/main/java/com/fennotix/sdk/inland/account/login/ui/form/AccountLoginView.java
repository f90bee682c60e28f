/*
 * Shows the account-and-password login form inside a MainDialog host, prefills it from stored
 * logins and sends the login request. createContentView inflates the layout and looks up the
 * widgets, which setListeners then fills and wires, giving each control a listener object that
 * holds this view. User actions go through dispatchAction, which runs onResult only when agreed is
 * true and otherwise opens an agreement dialog holding the pending action. submitLogin posts
 * userAccount and password, and parseLoginResponse turns a JSON reply into a LoginInfo, stores it
 * when a password was used and passes it to the dialog host.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.EditText.ClearEditText;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.dialogs.views.MainDialog;
import com.fennotix.sdk.inland.dialogs.views.PopupList;
import com.fennotix.sdk.inland.quicklogin.view.listener.BaseLoginView;
import com.fennotix.sdk.inland.request.params.LoginParams;
import com.fennotix.sdk.inland.sdk.EventTracker;

import java.util.LinkedList;

import org.json.JSONObject;

public class AccountLoginView extends BaseLoginView<AccountLoginView> {
    /**
     * Whether the password is shown; setListeners resets it to false along with the closed-eyes
     * icon so the flag and the icon agree.
     */
    boolean eyesOpen = false;
    ClearEditText userEdit;
    ClearEditText pwdEdit;
    /**
     * Starts true so the terms box is ticked on first show; dispatchAction checks it before
     * running any action.
     */
    boolean agreed = true;
    PopupList loginPopup;
    /**
     * Sent by submitLogin; parseLoginResponse also reads password to decide whether the login is
     * saved.
     */
    String userAccount;
    String password;

    private ImageButton userExtButton;
    ImageButton pwdEyesButton;
    ImageView userImage;
    View userLine;
    ImageView pwdImage;
    private RelativeLayout closeLayout;
    CheckBox agreeCheckBox;
    private Button loginButton;
    private RelativeLayout visitorLoginLayout;
    private RelativeLayout phoneLoginLayout;
    private TextView agreeText;

    public AccountLoginView(MainDialog mainDialog, Activity activity) {
        super(mainDialog,activity);
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated with no parent, so layout parameters on the layout's root view are not applied
        // here.
        View rootView = inflate
                .inflate(ResUtil.getLayoutID("tn_ina_account_view", context),null);
        visitorLoginLayout = rootView.findViewById(ResUtil.getID("visitor_login_btn", context));
        phoneLoginLayout = rootView.findViewById(ResUtil.getID("phone_login_btn", context));
        loginButton = rootView.findViewById(ResUtil.getID("login_btn", context));
        userExtButton = rootView.findViewById(ResUtil.getID("user_ext_ibtn", context));
        pwdEyesButton = rootView.findViewById(ResUtil.getID("pwd_eyes_ibtn", context));
        userImage = rootView.findViewById(ResUtil.getID("user_img", context));
        pwdImage = rootView.findViewById(ResUtil.getID("pwd_img", context));
        userEdit = rootView.findViewById(ResUtil.getID("user_et", context));
        pwdEdit = rootView.findViewById(ResUtil.getID("pwd_et", context));
        closeLayout = rootView.findViewById(ResUtil.getID("close_rl", context));
        agreeCheckBox = rootView.findViewById(ResUtil.getID("agree_checkbox", context));
        agreeText = rootView.findViewById(ResUtil.getID("agree_tv", context));
        userLine = rootView.findViewById(ResUtil.getID("user_line", context));
        return rootView;
    }

    @Override
    protected void setListeners() {
        userEdit.setInputType(0x10);
        // Fields are cleared before prefilling so that, with no stored login, no text from an
        // earlier showing remains.
        userEdit.getText().clear();
        pwdEdit.getText().clear();

        closeLayout.setOnClickListener(new AccountCloseClickListener(this));

        // Prefill order: the last login, else the first history entry, else empty fields. The user
        // field shows the user name, or the uid when the name is empty, so a login whose name is
        // null shows its uid.
        final LoginInfo loginInfo = LoginInfoStore.getLastLogin();
        final LinkedList<LoginInfo> loginHistory = LoginInfoStore.getLoginInfos();
        if (loginInfo != null) {
            if (TextUtils.isEmpty(loginInfo.getUserName())) {
                userEdit.setText(loginInfo.getUid());
            } else {
                userEdit.setText(loginInfo.getUserName());
            }
            pwdEdit.setText(loginInfo.getPassword());
            // Cursor moved to the end so typing appends to the prefilled text.
            this.userEdit.setSelection(this.userEdit.getText().length());
            this.pwdEdit.setSelection(this.pwdEdit.getText().length());
        } else if (loginHistory != null && !loginHistory.isEmpty()) {
            if (TextUtils.isEmpty(loginHistory.getFirst().getUserName())) {
                userEdit.setText(loginHistory.getFirst().getUid());
            } else {
                userEdit.setText(loginHistory.getFirst().getUserName());
            }
            pwdEdit.setText(loginHistory.getFirst().getPassword());
            this.userEdit.setSelection(this.userEdit.getText().length());
            this.pwdEdit.setSelection(this.pwdEdit.getText().length());
        }

        userExtButton.setOnClickListener(new UserExtClickListener(this));
        userEdit.setOnFocusChangeListener(new UserFocusChangeListener(this));
        pwdEdit.setOnFocusChangeListener(new PwdFocusChangeListener(this));
        this.eyesOpen = false;
        this.pwdEyesButton.setImageResource(ResUtil.getDrawableID("tn_ina_eyes_close", this.context));
        this.pwdEyesButton.setOnClickListener(new PwdEyesClickListener(this));
        visitorLoginLayout.setOnClickListener(new VisitorLoginClickListener(this));
        phoneLoginLayout.setOnClickListener(new PhoneLoginClickListener(this));
        // Set from the field rather than reset, so an earlier choice kept in agreed carries over
        // to a new setListeners call.
        agreeCheckBox.setChecked(agreed);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
        agreeText.setOnClickListener(new AgreeTextClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    @Override
    public AccountLoginView destroy() {
        // Releasing before the base cleanup and clearing the field afterwards means a second
        // destroy skips the release.
        if (loginPopup != null) {
            loginPopup.release();
        }
        this.loginPopup = null;
        return super.destroy();
    }

    /**
     * Reads userAccount and password as they stand, so both must be set before this runs.
     */
    final void submitLogin() {
        showLoading();
        LoginParams loginParams = new LoginParams(userAccount, password);
        // Asynchronous: the reply arrives later in AccountLoginCallback, which holds this view.
        x.http().post(loginParams, new AccountLoginCallback(this));
    }

    // Asks for agreement first when the terms checkbox is not ticked
    void dispatchAction(int action) {
        if (!agreed) {
            // The action is handed to the dialog listener, so nothing runs here until the user
            // answers.
            showDialog(new AgreeDecisionListener(this, action));
        } else {
            onResult(action);
        }
    }

    /**
     * An empty body and the literal "[]" both count as a failed reply. uid, uname and token are
     * required, since getString throws when a key is missing and the catch turns that into the
     * same tip; phone and birth are optional.
     */
    void parseLoginResponse(String response) {
        try {
            if (TextUtils.isEmpty(response) || response.equals("[]")) {
                showTips("服务器返回异常，请稍后再试！");
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            String uid = jsonObject.getString("uid");
            String uname = jsonObject.getString("uname");
            String token = jsonObject.getString("token");
            String phone = null;
            if (jsonObject.has("phone")) {
                phone = jsonObject.getString("phone");
            }
            final LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUid(uid);
            loginInfo.setUserName(uname);
            loginInfo.setToken(token);
            // Verified status and birth are set only when isverify equals 1; a birth sent
            // alongside isverify 0 is ignored.
            if (jsonObject.has("isverify")) {
                if (jsonObject.getInt("isverify") == 1) {
                    loginInfo.setVerified(true);
                    if (jsonObject.has("birth")) {
                        final String birth = jsonObject.getString("birth");
                        loginInfo.setBirth(birth);
                    }
                }
            }
            // The login is stored as last login and in history only when password is non-empty.
            // The phone is copied only when the reply carried one.
            if (!TextUtils.isEmpty(password)) {
                loginInfo.setPassword(password);
                if (!TextUtils.isEmpty(phone)) {
                    loginInfo.setPhone(phone);
                }
                LoginInfoStore.saveLastLogin(loginInfo);
                LoginInfoStore.addToHistory(loginInfo);
            }

            // The host gets the login whether or not it was saved; an empty password only skips
            // storage.
            dialogHost.selectItem(loginInfo);

            EventTracker.builder().setCode("10302").setMessage("sdk account login success.").send();
        } catch (Exception e) {
            // Any failure, from bad JSON to a missing key, ends in the same tip.
            e.printStackTrace();
            showTips("服务器返回异常，请稍后再试！");
        }
    }

    /**
     * Action 0 returns the host to its first view when a host is set, action 2 submits the login,
     * and any other value does nothing.
     */
    final void onResult(int action) {
        switch (action) {
            case 0:
                if (dialogHost != null) {
                    dialogHost.showFirstView();
                }
                break;
            case 2:
                submitLogin();
                break;
        }
    }
}
