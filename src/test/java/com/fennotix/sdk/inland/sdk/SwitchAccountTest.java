/*
 * Tests that a uLogin call after the first one switches account. Before init, it only fails with
 * code 10005 through OnSdkLoginFail. After a first login, it drops the current session, opens the
 * login dialog and signs in the second account, reporting through the switch callback. Each test
 * gets a freshly launched GameHarness in setUp and closes it in tearDown.
 */
package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fennotix.sdk.inland.account.login.data.LoginInfo;
import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Switch account: every uLogin after the first switches account.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void switchBeforeInitFailsWith10005() throws Exception {
        game.activity.uLogin();
        game.activity.uLogin();
        // Both uLogin calls come before init, so the first OnSdkLoginFail message must already be
        // the not-initialised failure.
        assertEquals("{\"code\":10005,\"msg\":\"sdk not initial.\"}", game.awaitUnity("OnSdkLoginFail", 1000));
    }

    @Test
    public void switchLogsInTheSecondAccount() throws Exception {
        game.init();
        PlatformServer.addAccount("alice", "pw1", null);
        PlatformServer.addAccount("bob", "pw2", null);
        assertEquals("alice", new JSONObject(game.login("alice", "pw1")).getString("uName"));
        // a stored login that a first uLogin would take without the dialog
        LoginInfo last = LoginInfoStore.getLastLogin();
        last.setPhone("13800138000");
        last.setBirth("1990-01-01");
        // Saving the completed record back means a dialog that opens later can come only from the
        // switch path, not from a first-login prompt.
        LoginInfoStore.saveLastLogin(last);

        game.activity.uLogin();
        // alice is logged out first
        game.activity.uVerifyIdCard("张三", "110101199001011234");
        // 10005 is the code uVerifyIdCard gives with no login, so alice's session is already gone
        // at this point.
        assertEquals(10005, new JSONObject(game.awaitUnity("OnSdkVerifyIdCardFail", 1000)).getInt("code"));
        game.awaitView("account_login_btn", 5000).performClick();
        // The account button swaps the dialog to the name and password form, and idling renders it
        // before user_et is looked up.
        game.idle();
        ((TextView) game.view("user_et")).setText("bob");
        ((TextView) game.view("pwd_et")).setText("pw2");
        game.click("login_btn");
        assertEquals("bob", new JSONObject(game.awaitUnity("OnSdkLoginSuc", 5000)).getString("uName"));
        // Request 0 was alice's login, so index 1 is the one the switch sent.
        assertEquals("bob", PlatformServer.requests("/login/index").get(1).get("uname"));
        // answered through the switch callback, not the first login's
        boolean switched = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            // The |= keeps the flag true once any log line matches, whatever comes after it.
            switched |= item.msg.equals("SDK切换帐号成功！");
        }
        assertTrue(switched);
    }
}
