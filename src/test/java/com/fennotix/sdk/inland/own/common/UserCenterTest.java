/*
 * Logs in through the harness, calls uToUserCenter and captures the intent it starts. It then
 * builds the web activity from that intent and calls its JS bridge directly, as the page's script
 * would. Each bridge call is followed by game.idle so its posted work runs before the assertions.
 * The checks cover the loaded URL (window URL, "?" and the params), the toast, the reload, the
 * stored password, and the logout that finishes the page.
 */
package com.fennotix.sdk.inland.own.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fennotix.sdk.inland.account.login.data.LoginInfoStore;
import com.fennotix.sdk.inland.base.UrlParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.common.Screen;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * uToUserCenter opens the user-centre page; the page's JS bridge gives its params, shows a tip, reloads
 * the page, resets the saved password and logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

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
    public void opensWithUrlAndParamsAndBridgeResetsPasswordAndLogsOut() throws Exception {
        // The uid the stub returns must appear inside the params the page receives.
        String uid = PlatformServer.addAccount("centre", "pw1", null);
        game.login("centre", "pw1");

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        game.activity.uToUserCenter();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SdkPrefs.getWindowUrl(), intent.getStringExtra(TNWebActivity.urlKey));
        assertEquals(UrlParams.getParams(), intent.getStringExtra(TNWebActivity.urlParamsKey));
        assertTrue(UrlParams.getParams().contains(uid));

        // Robolectric does not start activities from intents, so the page is built by hand from
        // the captured intent.
        TNWebActivity page = Robolectric.buildActivity(TNWebActivity.class, intent).setup().get();
        WebView web = page.webViewHolder.getSdkWebView();
        assertEquals(SdkPrefs.getWindowUrl() + "?" + UrlParams.getParams(), shadowOf(web).getLastLoadedUrl());
        // The page's script reaches the bridge under the name tiny_sdk_user_h5.
        TNWebActivity.JsBridge bridge = (TNWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("tiny_sdk_user_h5");
        assertEquals(UrlParams.getParams(), bridge.getInfo());
        bridge.showToast("saved");
        // Loading a blank page first means the later URL check passes only if bridge.loadUrl
        // really reloaded the user-centre page.
        web.loadUrl("about:blank");
        bridge.loadUrl();
        game.idle();
        assertTrue(ShadowToast.showedToast("saved"));
        assertEquals(SdkPrefs.getWindowUrl() + "?" + UrlParams.getParams(), shadowOf(web).getLastLoadedUrl());

        // After the reset, the last saved login holds the new password pw2.
        bridge.resetPassword("", "centre", "pw2");
        game.idle();
        assertEquals("pw2", LoginInfoStore.getLastLogin().getPassword());

        // switchUser only asks; confirming the dialog logs out, sends OnSdkLogout to the game and
        // finishes the page.
        bridge.switchUser();
        game.idle();
        Screen.click(game, ShadowDialog.getLatestDialog(), "tn_fw_confirm_btn");
        game.awaitUnity("OnSdkLogout", 5000);
        assertTrue(page.isFinishing());
    }
}
