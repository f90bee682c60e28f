/*
 * Robolectric tests that drive the SDK's login flows from end to end through a GameHarness and the
 * PlatformServer. setUp launches a fresh harness and runs init before each test, so every uLogin
 * call starts from an initialised SDK, and tearDown closes it. The tests press dialog buttons by
 * id name and set the server's register or login reply codes before the step that reads them. They
 * check both the requests the server recorded and the OnSdkLoginSuc or OnSdkLoginFail messages
 * sent to Unity. Private helpers open the login dialog, wait for a login payload, and look up
 * views, drawables, popups and resource ids.
 */
package com.fennotix.sdk.inland.dialogs;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static com.fennotix.sdk.inland.sdk.common.Screen.until;
import static com.fennotix.sdk.inland.sdk.common.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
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
import java.util.Arrays;
import java.util.Map;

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
        // Runs as @After, so it runs whether the test passed or failed.
        game.close();
    }

    @Test
    public void quickLoginRegistersVisitorThenReusesIt() throws Exception {
        // Denied first, so quick login has to ask for the storage permissions by starting
        // PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(game, openLogin(), "quick_login_btn");
        // the player allows the storage permissions quick login asks for
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The captured intent is built into a live activity so that its permission request can be
        // read and answered.
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        String[] storage = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), Arrays.asList(storage));
        // Both results are 0, PackageManager.PERMISSION_GRANTED, so quick login goes on to
        // register the visitor.
        request.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        JSONObject user = loggedIn();

        // later requests send the uid, user name and token the login stored
        game.activity.uVerifyIdCard("张三", "110101199001011234");
        Map<String, String> idCard = game.awaitRequests("/verify/idcard", 1, 5000).get(0);
        assertEquals(user.getString("uId"), idCard.get("uid"));
        assertEquals(user.getString("uName"), idCard.get("uname"));
        game.activity.uGetNotice(1, "s1");
        assertEquals(user.getString("uToken"), game.awaitRequests("/gnotice/index", 1, 5000).get(0).get("token"));

        // the next login dialog's quick login reuses the saved visitor
        click(game, openLogin(), "quick_login_btn");
        // The uId matches the first login and the server saw only one visitor registration, so the
        // saved visitor was reused instead of a new one being registered.
        assertEquals(user.getString("uId"), loggedIn().getString("uId"));
        assertEquals(1, PlatformServer.requests("/yk/reg").size());
        // The visitor's login request is marked with source yk.
        assertEquals("yk", PlatformServer.requests("/login/index").get(0).get("source"));
    }

    @Test
    public void bindPhonePromptAnswers() throws Exception {
        // Register code 1 makes the bind prompt appear without a cancel button; code 2 below makes
        // it appear with one.
        PlatformServer.setRegisterCode(1);
        click(game, openLogin(), "quick_login_btn");
        Dialog bind = await(game, "bind_btn");
        assertEquals(View.GONE, view(bind, "cancel_btn").getVisibility());
        // Closing the prompt does not stop the login, and loggedIn still receives a success
        // payload.
        click(game, bind, "close_btn");
        loggedIn();

        // a second visitor, prompted with a cancel button; bind logs in again with its uid and password
        SdkPrefs.setUserVisitor("");
        PlatformServer.setRegisterCode(2);
        click(game, openLogin(), "quick_login_btn");
        bind = await(game, "bind_btn");
        assertEquals(View.VISIBLE, view(bind, "cancel_btn").getVisibility());
        click(game, bind, "bind_btn");
        Map<String, String> login = game.awaitRequests("/login/index", 1, 5000).get(0);
        assertEquals("yk", login.get("source"));
        // The bind login sends the session uid as uname and the session password as upwd, and the
        // resulting uId equals that uname.
        assertEquals(LoginSession.get().getUid(), login.get("uname"));
        assertEquals(LoginSession.get().getPassword(), login.get("upwd"));
        assertEquals(login.get("uname"), loggedIn().getString("uId"));
    }

    @Test
    public void accountPageLogsInAndOffersSavedAccounts() throws Exception {
        PlatformServer.addAccount("alice", "pw1", null);
        Dialog main = openLogin();
        click(game, main, "account_login_btn");
        // With both fields empty, the login button only shows the username prompt as a toast; with
        // only a name filled in, it shows the password prompt.
        click(game, main, "login_btn");
        assertEquals("请输入您的用户名或手机号！", ShadowToast.getTextOfLatestToast());
        edit(main, "user_et").setText("alice");
        click(game, main, "login_btn");
        assertEquals("请输入您的密码！", ShadowToast.getTextOfLatestToast());
        edit(main, "pwd_et").setText("pw1");
        // Focus swaps the field icons: the focused field shows its _select drawable and the field
        // that lost focus goes back to the plain one.
        view(main, "user_et").requestFocus();
        assertEquals(res("tn_ina_people_select", "drawable"), icon(main, "user_img"));
        view(main, "pwd_et").requestFocus();
        assertEquals(res("tn_ina_pwd_select", "drawable"), icon(main, "pwd_img"));
        assertEquals(res("tn_ina_people", "drawable"), icon(main, "user_img"));
        // The eye button switches the password to visible text and its icon to the open eye.
        click(game, main, "pwd_eyes_ibtn");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, edit(main, "pwd_et").getInputType());
        assertEquals(res("tn_ina_eyes_open", "drawable"), icon(main, "pwd_eyes_ibtn"));
        // tried with the agreement unchecked, the login goes on once the player accepts it
        click(game, main, "agree_checkbox");
        click(game, main, "login_btn");
        click(game, await(game, "accept_btn"), "accept_btn");
        assertEquals("alice", loggedIn().getString("uName"));

        // the next dialog's account page: account and password prefilled, the saved list to pick from or delete
        main = openLogin();
        click(game, main, "account_login_btn");
        // The last successful account fills in both fields on the next dialog.
        assertEquals("alice", text(main, "user_et"));
        assertEquals("pw1", text(main, "pwd_et"));
        edit(main, "user_et").setText("");
        edit(main, "pwd_et").setText("");
        click(game, main, "user_ext_ibtn");
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        assertEquals("alice", text(main, "user_et"));
        assertEquals("pw1", text(main, "pwd_et"));
        click(game, main, "user_ext_ibtn");
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Deleting row 0 removes the only saved login from LoginInfoStore and closes the popup.
        list.getAdapter().getView(0, null, list).findViewById(res("del_img", "id")).performClick();
        assertTrue(LoginInfoStore.getLoginInfos().isEmpty());
        assertFalse(popup.isShowing());
    }

    @Test
    public void phonePageSendsCodeCountsDownAndLogsIn() throws Exception {
        String phone = "13800138000";
        PlatformServer.addAccount("dave", "pw4", phone);
        Dialog main = openLogin();
        click(game, main, "phone_login_btn");
        // Without a phone number, the code button only shows a prompt as a toast.
        click(game, main, "code_btn");
        assertEquals("请输入您的手机号码！", ShadowToast.getTextOfLatestToast());
        edit(main, "phone_et").setText(phone);
        click(game, main, "code_btn");
        until(game, () -> "verification code sent".equals(ShadowToast.getTextOfLatestToast()));
        // After 58 s the button still reads N秒后重发 and ignores clicks. Three seconds later, 61 s
        // in, it reads 获取验证码 again and is clickable, so the countdown ends between those two
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(text(main, "code_btn").endsWith("秒后重发"));
        assertFalse(view(main, "code_btn").isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", text(main, "code_btn"));
        assertTrue(view(main, "code_btn").isClickable());
        // The user types the SMS code that the server recorded for this phone.
        edit(main, "code_et").setText(PlatformServer.lastSmsCode(phone));
        click(game, main, "login_btn");
        assertEquals("dave", loggedIn().getString("uName"));
        // The phone login goes to /mobile/regloginverify with the phone number as uname.
        assertEquals(phone, PlatformServer.requests("/mobile/regloginverify").get(0).get("uname"));

        main = openLogin();
        click(game, main, "phone_login_btn");
        // The phone page of the next dialog is filled in with the last phone number used.
        assertEquals(phone, text(main, "phone_et"));
    }

    @Test
    public void phonePageLogsInOnceTheVerificationItDemandsIsDone() throws Exception {
        String phone = "13800138000";
        String uid = PlatformServer.addAccount("erin", "pw5", phone);
        // Login code 1 makes the server demand real-name verification, and the login completes for
        // this account only after the confirm form is submitted.
        PlatformServer.setLoginCode(1, "verify your name");
        Dialog main = openLogin();
        click(game, main, "phone_login_btn");
        edit(main, "phone_et").setText(phone);
        click(game, main, "code_btn");
        // Waits on the recorded code rather than a toast, since only the code is needed here.
        until(game, () -> PlatformServer.lastSmsCode(phone) != null);
        edit(main, "code_et").setText(PlatformServer.lastSmsCode(phone));
        click(game, main, "login_btn");
        Dialog confirm = await(game, "id_card_et");
        edit(confirm, "name_et").setText("张三");
        edit(confirm, "id_card_et").setText("110101199001011234");
        click(game, confirm, "confirm_btn");
        assertEquals(uid, loggedIn().getString("uId"));
    }

    @Test
    public void agreementRefusedThenAcceptedGoesOnWithLogin() throws Exception {
        Dialog main = openLogin();
        CheckBox agree = (CheckBox) view(main, "agree_checkbox");
        // The agreement starts checked. Refusing it unchecks the box, the next quick login asks
        // again, and accepting checks it again and logs in.
        assertTrue(agree.isChecked());
        click(game, main, "agree_tv");
        click(game, await(game, "refuse_btn"), "refuse_btn");
        assertFalse(agree.isChecked());
        click(game, main, "quick_login_btn");
        click(game, await(game, "accept_btn"), "accept_btn");
        assertTrue(agree.isChecked());
        loggedIn();
    }

    @Test
    public void autoLoginWithWelcomeBanner() throws Exception {
        // With a remembered last login, uLogin logs straight in. It shows a welcome banner with
        // the name and sends bob as uname, and no shown dialog has a quick_login_btn.
        rememberLastLogin();
        game.activity.uLogin();
        assertEquals("bob，正在登录…", text(await(game, "silent_login_name_tv"), "silent_login_name_tv"));
        assertEquals("bob", loggedIn().getString("uName"));
        assertEquals("bob", PlatformServer.requests("/login/index").get(0).get("uname"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(view(d, "quick_login_btn"));
        }
    }

    @Test
    public void welcomeButtonOpensDialogAndCloseFailsWith10006() throws Exception {
        rememberLastLogin();
        game.activity.uLogin();
        // The banner's account button stops the auto login and opens the main dialog. Closing that
        // dialog reports failure code 10006 to Unity, and no login request is sent.
        click(game, await(game, "account_btn"), "account_btn");
        click(game, await(game, "quick_login_btn"), "close_rl");
        assertEquals(10006, new JSONObject(game.awaitUnity("OnSdkLoginFail", 5000)).getInt("code"));
        assertTrue(PlatformServer.requests("/login/index").isEmpty());
    }

    @Test
    public void serverAnswers() throws Exception {
        String uid = PlatformServer.addAccount("carol", "pw3", null);
        PlatformServer.addAccount("dave", "pw4", null);
        Dialog main = openLogin();
        click(game, main, "account_login_btn");
        edit(main, "user_et").setText("carol");
        edit(main, "pwd_et").setText("wrong");
        click(game, main, "login_btn");
        // A wrong password shows the server's message as a toast. until polls because the reply
        // arrives asynchronously.
        until(game, () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));

        // state 2, a code that only shows a message: the message, then the error branch's tip
        PlatformServer.setLoginCode(-112, "come back tomorrow");
        edit(main, "pwd_et").setText("pw3");
        click(game, main, "login_btn");
        click(game, await(game, "confirm_btn"), "confirm_btn");
        assertEquals("come back tomorrow", ShadowToast.getTextOfLatestToast());

        // state 2 with code 1: the real-name dialog for this account, no skipping; verified, the login goes on
        PlatformServer.setLoginCode(1, "verify your name");
        click(game, main, "login_btn");
        Dialog confirm = await(game, "id_card_et");
        assertEquals(View.GONE, view(confirm, "cancel_btn").getVisibility());
        edit(confirm, "name_et").setText("张三");
        edit(confirm, "id_card_et").setText("110101199001011234");
        click(game, confirm, "confirm_btn");
        assertTrue(loggedIn().getBoolean("uIsVerify"));
        // The verify request names carol's own uid and uname, the account being logged in.
        Map<String, String> idCard = PlatformServer.requests("/verify/idcard").get(0);
        assertEquals(uid, idCard.get("uid"));
        assertEquals("carol", idCard.get("uname"));

        // state 2 with code 2 at the next login: the real-name dialog may be skipped; skipping logs in with the reply's data
        PlatformServer.setLoginCode(2, "verify your name");
        main = openLogin();
        click(game, main, "account_login_btn");
        edit(main, "user_et").setText("dave");
        edit(main, "pwd_et").setText("pw4");
        click(game, main, "login_btn");
        // After the skip, uIsVerify comes back false, unlike the verified login above.
        click(game, await(game, "id_card_et"), "cancel_btn");
        assertFalse(loggedIn().getBoolean("uIsVerify"));
    }

    /** The last login on this device: an account with a phone and a birth date (verified). */
    private void rememberLastLogin() {
        // The account is also added on the server, so the auto login with these credentials
        // succeeds.
        LoginInfo bob = new LoginInfo();
        bob.setUid(PlatformServer.addAccount("bob", "pw2", "13900139000"));
        bob.setUserName("bob");
        bob.setPassword("pw2");
        bob.setPhone("13900139000");
        bob.setBirth("1990-01-01");
        LoginInfoStore.saveLastLogin(bob);
    }

    /** uLogin as the game calls it; returns the login dialog once it shows. */
    private Dialog openLogin() throws Exception {
        // Waits for quick_login_btn as the sign that the main dialog is up.
        game.activity.uLogin();
        return await(game, "quick_login_btn");
    }

    /** The next OnSdkLoginSuc payload. */
    private JSONObject loggedIn() throws Exception {
        return new JSONObject(game.awaitUnity("OnSdkLoginSuc", 10000));
    }

    private TextView edit(Dialog dialog, String idName) {
        return (TextView) view(dialog, idName);
    }

    private int icon(Dialog dialog, String idName) {
        // Compares drawables by the resource id they were created from, as Robolectric's shadow
        // records it.
        return shadowOf(((ImageView) view(dialog, idName)).getDrawable()).getCreatedFromResId();
    }

    private PopupWindow popup() {
        // The most recent popup the application shadow saw, which here is the saved-account list.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private int res(String name, String type) {
        // getIdentifier returns 0 when no resource matches, which would make the icon comparisons
        // fail.
        return game.activity.getResources().getIdentifier(name, type, game.activity.getPackageName());
    }
}
