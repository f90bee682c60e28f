package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Switch account and logout (issue 5): every uLogin after the first switches account; the user
 * centre's "switch user" logs the player out of the game.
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
    }

    @Test
    public void switchUserInTheUserCentreLogsOut() throws Exception {
        game.init();
        PlatformServer.addAccount("alice", "pw1", null);
        game.login("alice", "pw1");
        game.activity.uToUserCenter();
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        TNWebActivity centre = Robolectric.buildActivity(TNWebActivity.class, intent).setup().get();

        // the page's "switch user", then the player confirms
        WebView page = find(centre.getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(page).getJavascriptInterface("tiny_sdk_user_h5");
        Method switchUser = bridge.getClass().getMethod("switchUser");
        switchUser.setAccessible(true);
        switchUser.invoke(bridge);
        game.awaitView("tn_fw_confirm_btn", 1000).performClick();

        assertEquals("", game.awaitUnity("OnSdkLogout", 1000));
        assertFalse(SdkApiImpl.isLoggedIn());
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
