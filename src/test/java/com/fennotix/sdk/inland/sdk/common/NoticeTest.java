/*
 * Tests uGetNotice and uShowNotice against the stub's notice endpoint. They need init and a login
 * (loggedIn) before a request is sent. Fetching returns a URL to OnSdkGetNotice without opening a
 * dialog. Showing opens a web page whose script bridge can retitle, lock, close or exit. Failures
 * reach no Unity callback and are counted from the activity's log lines by failures().
 */
package com.fennotix.sdk.inland.sdk.common;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static com.fennotix.sdk.inland.sdk.common.Screen.until;
import static com.fennotix.sdk.inland.sdk.common.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * uGetNotice and uShowNotice (mapi /gnotice/index, act "1" and "2") and the notice page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static final String NOTICE = "/gnotice/index";

    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
    }

    /**
     * Every test that needs a session calls this first; without it the calls fail locally with
     * 10005.
     */
    private void loggedIn() throws Exception {
        game.init();
        PlatformServer.addAccount("reader", "pw1", null);
        game.login("reader", "pw1");
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        game.close();
    }

    @Test
    public void getNoticeGivesTheUrlAndShowNoticeOpensThePageEachToItsOwnCallback() throws Exception {
        loggedIn();
        Dialog login = ShadowDialog.getLatestDialog();
        game.activity.uGetNotice(1, "s1");
        String url = game.awaitUnity("OnSdkGetNotice", 5000);
        Map<String, String> fetch = PlatformServer.requests(NOTICE).get(0);
        assertEquals("1", fetch.get("act"));
        assertEquals("1", fetch.get("notice_type"));
        assertEquals("s1", fetch.get("dsid"));
        assertTrue(url.startsWith("http"));
        // The latest dialog is still the login one, so fetching a notice opened no page.
        assertEquals(login, ShadowDialog.getLatestDialog());

        game.activity.uShowNotice(2, "s1", "e1");
        String shown = game.awaitUnity("OnSdkShowNotice", 5000);
        Map<String, String> open = PlatformServer.requests(NOTICE).get(1);
        assertEquals("2", open.get("act"));
        assertEquals("e1", open.get("extend"));
        Dialog page = await(game, "header_rl");
        // The page loads exactly the URL handed to OnSdkShowNotice.
        assertEquals(shown, shadowOf(webView(page)).getLastLoadedUrl());
        // Still one OnSdkGetNotice message, so showing a notice answers only on its own callback.
        assertEquals(1, game.unity("OnSdkGetNotice").size());

        click(game, page, "close_btn");
        assertFalse(page.isShowing());
    }

    @Test
    public void thePagesScriptBridgeAndBackKey() throws Exception {
        loggedIn();
        game.activity.uShowNotice(2, "s1");
        Dialog page = await(game, "header_rl");
        WebNoticeDialog.JsBridge bridge = (WebNoticeDialog.JsBridge) shadowOf(webView(page))
                .getJavascriptInterface("tiny_sdk_user_h5");
        bridge.showTitle("News");
        // The bridge's effects appear only after the main looper runs, which is why each bridge
        // call is followed by idle().
        game.idle();
        assertEquals("News", text(page, "title_tv"));
        assertEquals(View.VISIBLE, view(page, "header_rl").getVisibility());
        bridge.hideTitle();
        bridge.setCancelable(false);
        game.idle();
        assertEquals(View.GONE, view(page, "header_rl").getVisibility());
        assertFalse(shadowOf(page).isCancelable());

        // back in the page closes it
        webView(page).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isShowing());

        // in the next: exitGame() ends the game, close() closes it
        game.activity.uShowNotice(2, "s1");
        page = await(game, "header_rl");
        bridge = (WebNoticeDialog.JsBridge) shadowOf(webView(page)).getJavascriptInterface("tiny_sdk_user_h5");
        int[] exitStatus = Screen.trapExit();
        bridge.exitGame();
        game.idle();
        assertTrue(game.activity.isFinishing());
        assertEquals(1, exitStatus[0]);
        bridge.close();
        game.idle();
        // close() still dismisses the page after exitGame(), because the trapped exit left the
        // activity only finishing.
        assertFalse(page.isShowing());
    }

    @Test
    public void emptyUrlFailsBothWith10001RefusedWith10001UnansweredWith10002() throws Exception {
        loggedIn();
        PlatformServer.setNoticeUrl("");
        game.activity.uGetNotice(1, "s1", "e1");
        game.activity.uShowNotice(2, "s1");
        // Answers arrive on the looper, so until() keeps idling until one failure of each kind is
        // logged.
        until(game, () -> failures("查询公告信息失败", 10001) + failures("显示失败", 10001) == 2);
        assertTrue(game.unity("OnSdkGetNotice").isEmpty());
        assertTrue(game.unity("OnSdkShowNotice").isEmpty());

        // the platform forgot the login's token: it refuses
        PlatformServer.reset();
        game.activity.uGetNotice(1, "s1");
        // Logs are cumulative: the empty-URL failure plus this refusal make 2 with the 10001 fetch
        // prefix.
        until(game, () -> failures("查询公告信息失败", 10001) == 2);
        // nothing listens there: the platform does not answer
        System.setProperty("fennotix.server.url", "http://127.0.0.1:1");
        game.activity.uGetNotice(1, "s1");
        // Only this unanswered request logs 10002, so the count is 1.
        until(game, () -> failures("查询公告信息失败", 10002) == 1);
        PlatformServer.start();
    }

    @Test
    public void beforeInitAndBeforeLoginBothFailWith10005() throws Exception {
        game.activity.uGetNotice(1, "s1");
        game.activity.uShowNotice(2, "s1", "e1");
        game.init();
        game.activity.uGetNotice(1, "s1", "e1");
        game.activity.uShowNotice(2, "s1");
        assertEquals(2, failures("查询公告信息失败", 10005));
        assertEquals(2, failures("显示失败", 10005));
        // Four calls, two before init and two before login, all stop locally: two log lines per
        // prefix and no request.
        assertTrue(PlatformServer.requests(NOTICE).isEmpty());
    }

    /**
     * Counts UMainActivity log lines that start with the prefix and contain "code --> " plus the
     * code and a newline. The newline stops code 10001 from also matching a line with 100010.
     */
    private static int failures(String prefix, int code) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            n += item.msg.startsWith(prefix) && item.msg.contains("code --> " + code + "\n") ? 1 : 0;
        }
        return n;
    }

    private static WebView webView(Dialog page) {
        // the page's web view is the first view of the framework's holder
        return (WebView) ((ViewGroup) ((ViewGroup) view(page, "content_rl")).getChildAt(0)).getChildAt(0);
    }
}
