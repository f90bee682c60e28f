package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Switch account (issue 5): every uLogin after the first switches account.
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
        assertEquals("{\"code\":10005,\"msg\":\"sdk not initial.\"}", game.awaitUnity("OnSdkLoginFail", 1000));
    }

    @Test
    public void switchLogsInTheSecondAccount() throws Exception {
        game.init();
        PlatformServer.addAccount("alice", "pw1", null);
        PlatformServer.addAccount("bob", "pw2", null);
        assertEquals("alice", new JSONObject(game.login("alice", "pw1")).getString("uName"));

        assertEquals("bob", new JSONObject(game.login("bob", "pw2")).getString("uName"));
        assertEquals("bob", PlatformServer.requests("/login/index").get(1).get("uname"));
        // answered through the switch callback, not the first login's
        boolean switched = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            switched |= item.msg.equals("SDK切换帐号成功！");
        }
        assertTrue(switched);
    }
}
