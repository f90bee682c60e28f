package com.fennotix.sdk.inland.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennotix.sdk.framework.permission.PermissionActivity;
import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.account.login.data.LoginSession;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The first uLogin (and the dialog the later ones open), driven as the game and the player do it:
 * the bridge's calls, the dialogs' own buttons, answers from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
        game.init();
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void quickLoginRegistersVisitorThenReusesIt() throws Exception {
        Dialog main = openLogin();
        click(main, "quick_login_btn");
        answerPermissions();
        JSONObject user = new JSONObject(await("OnSdkLoginSuc", 1));
        Map<String, String> reg = PlatformServer.requests("/yk/reg").get(0);
        assertNotNull(reg.get("duid"));
        // what later requests read
        assertEquals(user.getString("uId"), SdkPrefs.getUserId());
        assertEquals(user.getString("uName"), SdkPrefs.getLoginName());
        assertEquals(user.getString("uToken"), SdkPrefs.getUserRecord());
        game.activity.uVerifyIdCard("张三", "110101199001011234");
        until(() -> !PlatformServer.requests("/verify/idcard").isEmpty());
        Map<String, String> idCard = PlatformServer.requests("/verify/idcard").get(0);
        assertEquals(user.getString("uId"), idCard.get("uid"));
        assertEquals(user.getString("uName"), idCard.get("uname"));

        // the next login dialog's quick login reuses the saved visitor
        click(openLogin(), "quick_login_btn");
        answerPermissions();
        JSONObject again = new JSONObject(await("OnSdkLoginSuc", 2));
        assertEquals(user.getString("uId"), again.getString("uId"));
        assertEquals(1, PlatformServer.requests("/yk/reg").size());
        assertEquals("yk", PlatformServer.requests("/login/index").get(0).get("source"));
    }

    @Test
    public void bindPhonePromptAnswers() throws Exception {
        PlatformServer.setRegisterCode(1);
        click(openLogin(), "quick_login_btn");
        answerPermissions();
        Dialog bind = awaitDialogWith("bind_btn");
        assertEquals(View.GONE, find(bind, "cancel_btn").getVisibility());
        click(bind, "close_btn");
        JSONObject visitor = new JSONObject(await("OnSdkLoginSuc", 1));

        // a second visitor, prompted with a cancel button; bind logs in again with its uid
        SdkPrefs.setUserVisitor("");
        PlatformServer.setRegisterCode(2);
        click(openLogin(), "quick_login_btn");
        answerPermissions();
        bind = awaitDialogWith("bind_btn");
        assertEquals(View.VISIBLE, find(bind, "cancel_btn").getVisibility());
        click(bind, "bind_btn");
        until(() -> !PlatformServer.requests("/login/index").isEmpty());
        Map<String, String> login = PlatformServer.requests("/login/index").get(0);
        assertEquals("yk", login.get("source"));
        assertEquals(LoginSession.get().getUid(), login.get("uname"));
        assertFalse(visitor.getString("uId").equals(login.get("uname")));
        assertEquals(2, PlatformServer.requests("/yk/reg").size());
    }

    @Test
    public void accountPageLogsInAndOffersSavedAccounts() throws Exception {
        PlatformServer.addAccount("alice", "pw1", null);
        Dialog main = openLogin();
        click(main, "account_login_btn");
        click(main, "login_btn");
        assertEquals("请输入您的用户名或手机号！", ShadowToast.getTextOfLatestToast());
        text(main, "user_et").setText("alice");
        click(main, "login_btn");
        assertEquals("请输入您的密码！", ShadowToast.getTextOfLatestToast());
        text(main, "pwd_et").setText("pw1");
        find(main, "user_et").requestFocus();
        assertEquals(drawable("tn_ina_people_select"), shadowOf(((ImageView) find(main, "user_img")).getDrawable()).getCreatedFromResId());
        find(main, "pwd_et").requestFocus();
        assertEquals(drawable("tn_ina_pwd_select"), shadowOf(((ImageView) find(main, "pwd_img")).getDrawable()).getCreatedFromResId());
        assertEquals(drawable("tn_ina_people"), shadowOf(((ImageView) find(main, "user_img")).getDrawable()).getCreatedFromResId());
        click(main, "pwd_eyes_ibtn");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, text(main, "pwd_et").getInputType());
        assertEquals(drawable("tn_ina_eyes_open"), shadowOf(((ImageView) find(main, "pwd_eyes_ibtn")).getDrawable()).getCreatedFromResId());
        click(main, "login_btn");
        assertEquals("alice", new JSONObject(await("OnSdkLoginSuc", 1)).getString("uName"));

        // the next dialog's account page: account and password prefilled, the saved list to pick from or delete
        main = openLogin();
        click(main, "account_login_btn");
        assertEquals("alice", text(main, "user_et").getText().toString());
        assertEquals("pw1", text(main, "pwd_et").getText().toString());
        text(main, "user_et").setText("");
        text(main, "pwd_et").setText("");
        click(main, "user_ext_ibtn");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(null, 0, 0);
        assertEquals("alice", text(main, "user_et").getText().toString());
        assertEquals("pw1", text(main, "pwd_et").getText().toString());
        click(main, "user_ext_ibtn");
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = ((ListView) popup.getContentView()).getAdapter().getView(0, null, (ListView) popup.getContentView());
        row.findViewById(id("del_img")).performClick();
        assertTrue(LoginInfoStore.getLoginInfos().isEmpty());
        assertFalse(popup.isShowing());
    }

    @Test
    public void phonePageSendsCodeCountsDownAndLogsIn() throws Exception {
        String phone = "13800138000";
        Dialog main = openLogin();
        click(main, "phone_login_btn");
        click(main, "code_btn");
        assertEquals("请输入您的手机号码！", ShadowToast.getTextOfLatestToast());
        text(main, "phone_et").setText(phone);
        click(main, "code_btn");
        until(() -> "verification code sent".equals(ShadowToast.getTextOfLatestToast()));
        Button codeButton = (Button) find(main, "code_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(codeButton.getText().toString().endsWith("秒后重发"));
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
        text(main, "code_et").setText(PlatformServer.lastSmsCode(phone));
        click(main, "login_btn");
        JSONObject user = new JSONObject(await("OnSdkLoginSuc", 1));
        assertEquals(phone, PlatformServer.requests("/mobile/regloginverify").get(0).get("uname"));
        assertEquals(user.getString("uName"), SdkPrefs.getLoginName());

        main = openLogin();
        click(main, "phone_login_btn");
        assertEquals(phone, text(main, "phone_et").getText().toString());
    }

    @Test
    public void agreementRefusedThenAcceptedGoesOnWithLogin() throws Exception {
        Dialog main = openLogin();
        CheckBox agree = (CheckBox) find(main, "agree_checkbox");
        assertTrue(agree.isChecked());
        click(main, "agree_tv");
        click(awaitDialogWith("refuse_btn"), "refuse_btn");
        assertFalse(agree.isChecked());
        click(main, "quick_login_btn");
        click(awaitDialogWith("accept_btn"), "accept_btn");
        assertTrue(agree.isChecked());
        answerPermissions();
        await("OnSdkLoginSuc", 1);
    }

    @Test
    public void autoLoginWithWelcomeBanner() throws Exception {
        String uid = PlatformServer.addAccount("bob", "pw2", "13900139000");
        LoginInfoStore.saveLastLogin(saved(uid, "bob", "pw2", "13900139000"));
        game.activity.uLogin();
        assertEquals("bob，正在登录…", text(awaitDialogWith("silent_login_name_tv"), "silent_login_name_tv").getText().toString());
        assertEquals("bob", new JSONObject(await("OnSdkLoginSuc", 1)).getString("uName"));
        assertEquals("bob", PlatformServer.requests("/login/index").get(0).get("uname"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(d.findViewById(id("quick_login_btn")));
        }
    }

    @Test
    public void welcomeButtonOpensDialogAndCloseFailsWith10006() throws Exception {
        String uid = PlatformServer.addAccount("bob", "pw2", "13900139000");
        LoginInfoStore.saveLastLogin(saved(uid, "bob", "pw2", "13900139000"));
        game.activity.uLogin();
        click(awaitDialogWith("account_btn"), "account_btn");
        click(awaitDialogWith("quick_login_btn"), "close_rl");
        JSONObject fail = new JSONObject(await("OnSdkLoginFail", 1));
        assertEquals(10006, fail.getInt("code"));
        assertTrue(PlatformServer.requests("/login/index").isEmpty());
    }

    @Test
    public void serverAnswers() throws Exception {
        String uid = PlatformServer.addAccount("carol", "pw3", null);
        Dialog main = openLogin();
        click(main, "account_login_btn");
        text(main, "user_et").setText("carol");
        text(main, "pwd_et").setText("wrong");
        click(main, "login_btn");
        until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));

        // state 2, a code that only shows a message: the message, then the error branch's tip
        PlatformServer.setLoginCode(-112, "come back tomorrow");
        text(main, "pwd_et").setText("pw3");
        click(main, "login_btn");
        Dialog message = awaitDialogWith("confirm_btn");
        click(message, "confirm_btn");
        assertEquals("come back tomorrow", ShadowToast.getTextOfLatestToast());

        // state 2 with code 2: the real-name dialog may be skipped; skipping logs in with the reply's data
        PlatformServer.setLoginCode(2, "verify your name");
        click(main, "login_btn");
        click(awaitDialogWith("id_card_et"), "cancel_btn");
        assertFalse(new JSONObject(await("OnSdkLoginSuc", 1)).getBoolean("uIsVerify"));

        // state 2 with code 1 at the next login: the real-name dialog for this account; verified, the login goes on
        PlatformServer.setLoginCode(1, "verify your name");
        main = openLogin();
        click(main, "account_login_btn");
        click(main, "login_btn");
        Dialog confirm = awaitDialogWith("id_card_et");
        assertEquals(View.GONE, find(confirm, "cancel_btn").getVisibility());
        text(confirm, "name_et").setText("张三");
        text(confirm, "id_card_et").setText("110101199001011234");
        click(confirm, "confirm_btn");
        JSONObject user = new JSONObject(await("OnSdkLoginSuc", 2));
        assertEquals(uid, PlatformServer.requests("/verify/idcard").get(0).get("uid"));
        assertEquals("carol", PlatformServer.requests("/verify/idcard").get(0).get("uname"));
        assertTrue(user.getBoolean("uIsVerify"));
    }

    private LoginInfo saved(String uid, String name, String pwd, String phone) {
        LoginInfo info = new LoginInfo();
        info.setUid(uid);
        info.setUserName(name);
        info.setPassword(pwd);
        info.setPhone(phone);
        info.setVerified(true);
        info.setBirth("1990-01-01");
        return info;
    }

    /** uLogin as the game calls it; returns the login dialog once it shows. */
    private Dialog openLogin() throws Exception {
        game.activity.uLogin();
        return awaitDialogWith("quick_login_btn");
    }

    /** Grants what a permission request started by the SDK asks for. */
    private void answerPermissions() throws Exception {
        game.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null && PermissionActivity.class.getName().equals(intent.getComponent().getClassName())) {
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
            String[] names = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            activity.onRequestPermissionsResult(1, names, new int[]{0, 0});
        }
    }

    private Dialog awaitDialogWith(String idName) throws Exception {
        final Dialog[] found = new Dialog[1];
        until(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id(idName)) != null) {
                    found[0] = dialogs.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper, its clock moving (animations, delays), until Unity got count messages of method. */
    private String await(String method, int count) throws Exception {
        until(() -> game.unity(method).size() >= count);
        return game.unity(method).get(count - 1);
    }

    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    private void click(Dialog dialog, String idName) {
        find(dialog, idName).performClick();
        game.idle();
    }

    private View find(Dialog dialog, String idName) {
        View view = dialog.findViewById(id(idName));
        assertNotNull(idName, view);
        return view;
    }

    private TextView text(Dialog dialog, String idName) {
        return (TextView) find(dialog, idName);
    }

    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }

    private int drawable(String name) {
        return game.activity.getResources().getIdentifier(name, "drawable", game.activity.getPackageName());
    }
}
