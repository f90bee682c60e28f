/*
 * Drives a phone number plus SMS code login screen. createContentView inflates the layout and
 * binds the widgets, then setListeners resets the form and attaches click, focus and check
 * listeners, each holding this view and reading its package-level fields. Sending a code goes
 * through requestCode and SendCodeCallback, which starts the sixty-second codeTimer. Logging in is
 * gated by checkAgreementThen and runs through loginWithSmsCode, loginWithCode and their HTTP
 * callbacks. Server data comes back to parseLoginResult, which builds the LoginInfo and hands it
 * to the dialog host.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.EditText.ClearEditText;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.dialogs.views.MainDialog;
import com.fennotix.sdk.inland.quicklogin.view.listener.BaseLoginView;
import com.fennotix.sdk.inland.request.params.LoginParams;
import com.fennotix.sdk.inland.request.params.RegLoginCodeParams;
import com.fennotix.sdk.inland.request.params.RegLoginVerifyParams;
import com.fennotix.sdk.inland.sdk.EventTracker;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import org.json.JSONObject;

/**
 * 手机号+验证码登录界面
 */
public class PhoneLoginView extends BaseLoginView<PhoneLoginView> {

    private RelativeLayout visitorLoginBtn;//游客账号登录
    private RelativeLayout accountLoginBtn;//账号登录
    private Button loginBtn; //登录按钮
    Button codeBtn;  //获取验证码

    ImageView phoneImg;   //手机号码前图片
    ImageView codeImg;   //验证码前图片

    /**
     * Package-visible so the listeners can read it; SendCodeClickListener takes the phone number
     * from phoneEt.
     */
    ClearEditText phoneEt;    //手机号码输入框
    ClearEditText codeEt;    //验证码输入框
    private RelativeLayout closeRl;   //关闭
    private TextView agreeTv;  //协议
    CheckBox agreeCheckbox;

    /**
     * handleAgreement reads code and phoneNumber for action 1, so both must hold the values to
     * submit before that action runs.
     */
    String code; // 短信验证码
    String phoneNumber;

    /**
     * Starts true and is reset to true by setListeners; AgreementCallback sets it from the dialog
     * answer.
     */
    boolean agreed = true;   //同意协议

    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 60000 ms in 1000 ms steps gives about sixty ticks before the finish task is posted.
     */
    CountDownTimer codeTimer = new CodeCountDownTimer(this, 60000, 1000);     //点击获取验证码倒计时

    public PhoneLoginView(MainDialog dialog, Activity activity) {
        super(dialog, activity);
    }

    @Override
    protected void setListeners() {   //设置监听事件

        // Each call clears the inputs and resets agreed, so the form starts fresh every time.
        phoneEt.getText().clear();
        codeEt.getText().clear();
        agreed = true;

        closeRl.setOnClickListener(new CloseClickListener(this));
        // Pre-fills the number that parseLoginResult saved after an earlier login and puts the
        // cursor after its last digit.
        if (!TextUtils.isEmpty(SdkPrefs.getLastPhone())) {
            phoneEt.setText(SdkPrefs.getLastPhone());
            phoneEt.setSelection(phoneEt.getText().length());
        }
        phoneEt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEt.setOnFocusChangeListener(new PhoneFocusListener(this));

        codeEt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setOnFocusChangeListener(new CodeFocusListener(this));

        visitorLoginBtn.setOnClickListener(new VisitorLoginClickListener(this));//游客登录
        accountLoginBtn.setOnClickListener(new AccountLoginClickListener(this));//账号登录

        agreeCheckbox.setChecked(agreed);
        agreeCheckbox.setOnCheckedChangeListener(new PhoneAgreeCheckListener(this));
        agreeTv.setOnClickListener(new AgreementClickListener(this));

        codeBtn.setOnClickListener(new SendCodeClickListener(this));   // 发送验证码监听
        loginBtn.setOnClickListener(new SmsSubmitClickListener(this));    //登陆监听
    }


    @Override
    public PhoneLoginView destroy() {
        // Cancelling the timer first stops further ticks from posting tasks that touch this view
        // after it is torn down.
        codeTimer.cancel();
        return super.destroy();
    }

    @Override
    protected View createContentView() { //创建界面
        // Widgets are looked up by resource name, so each name must exist in the layout, or
        // findViewById returns null.
        View contentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("tn_ina_phone_view", context), null);
        visitorLoginBtn = contentView.findViewById(ResUtil.getID("visitor_login_btn", context));
        accountLoginBtn = contentView.findViewById(ResUtil.getID("account_login_btn", context));
        loginBtn = contentView.findViewById(ResUtil.getID("login_btn", context));
        codeBtn = contentView.findViewById(ResUtil.getID("code_btn", context));

        phoneImg = contentView.findViewById(ResUtil.getID("phone_img", context));
        codeImg = contentView.findViewById(ResUtil.getID("code_img", context));

        phoneEt = contentView.findViewById(ResUtil.getID("phone_et", context));
        codeEt = contentView.findViewById(ResUtil.getID("code_et", context));
        closeRl = contentView.findViewById(ResUtil.getID("close_rl", context));

        agreeCheckbox = contentView.findViewById(ResUtil.getID("agree_checkbox", context));
        agreeTv = contentView.findViewById(ResUtil.getID("agree_tv", context));
        return contentView;
    }

    // 未同意隐私条款时先弹出协议对话框
    void checkAgreementThen(final int action) {
        // Action 0 returns to the host's first view and action 1 submits the SMS login; while
        // agreement is unchecked, the action goes to the dialog's SmsToggleCallback instead of
        // running now.
        if (!agreed) {
            showDialog(new SmsToggleCallback(this, action));
        } else {
            handleAgreement(action);
        }
    }

    // 分析登录的数据并处理
    final void parseLoginResult(String data, String password) {
        try {
            // An empty body or an empty JSON array counts as a server error.
            if (TextUtils.isEmpty(data) || data.equals("[]")) {
                showTips("服务器返回异常，请稍后再试！");
                return;
            }

            JSONObject jo = new JSONObject(data);
            // uid, uname and token are required; getString throws if one is missing, and the catch
            // shows the same tip.
            String userId = jo.getString("uid");
            String userName = jo.getString("uname");
            String token = jo.getString("token");
            String phone = null;
            if (jo.has("phone")) {
                phone = jo.getString("phone");
            }
            // With an empty second argument, the password falls back to the server's upwd field,
            // otherwise it stays null.
            if (TextUtils.isEmpty(password)) {
                if (jo.has("upwd")) {
                    password = jo.getString("upwd");
                } else {
                    password = null;
                }
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                SdkPrefs.setLastPhone(phoneNumber);
            }
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUid(userId);
            loginInfo.setUserName(userName);
            loginInfo.setToken(token);

            // Verified only when isverify equals 1, and birth is read only in that case.
            if (jo.has("isverify")) {
                int verify = jo.getInt("isverify");
                if (verify == 1) {
                    loginInfo.setVerified(true);
                    if (jo.has("birth")) {
                        loginInfo.setBirth(jo.getString("birth"));
                    }
                }

            }
            // Without a password, the login is selected but not stored: for example,
            // {"uid":"7","uname":"a","token":"t"} with a null second argument and no upwd skips
            // history.
            if (!TextUtils.isEmpty(password)) {
                loginInfo.setPassword(password);
                if (!TextUtils.isEmpty(phone)) {
                    loginInfo.setPhone(phone);
                }
                LoginInfoStore.addToHistory(loginInfo);
                LoginInfoStore.saveLastLogin(loginInfo);
            }
            dialogHost.selectItem(loginInfo);
            EventTracker.builder().setCode("10301").setMessage("sdk phone login success.").send();
        } catch (Exception e) {
            e.printStackTrace();
            showTips("服务器返回异常，请稍后再试！");
        }
    }

    // 网络通讯：请求发送验证码
    void requestCode(final String phone) {
        RegLoginCodeParams params = new RegLoginCodeParams(phone);
        x.http().post(params, new SendCodeCallback(this));
    }

    // 具体的验证码登录流程
    final void loginWithCode(final String userId, final String code) {
        // VerifyCodeCallback keeps the second argument so that RetryListener can reuse it.
        showLoading();
        LoginParams params = new LoginParams(userId, code);
        x.http().post(params, new VerifyCodeCallback(this, code));
    }

    // 处理同意了隐私条款
    final void handleAgreement(int action) {
        if (action == 0) {
            if (dialogHost != null) {
                dialogHost.showFirstView();
            }
        } else if (action == 1) {
            loginWithSmsCode(phoneNumber, code);
        }
    }

    // 真正的验证码登录流程
    private void loginWithSmsCode(String phone, String code) {
        showLoading();
        RegLoginVerifyParams params = new RegLoginVerifyParams(phone, code);
        x.http().post(params, new SmsRequestCallback(this));
    }
}
