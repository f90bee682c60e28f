/*
 * Tests the anti-addiction heartbeat, which starts once setUp submits a role with type 2 after
 * init and login. poll() steps the main looper 300 s and waits until the stub sees the next
 * /verify/polling request and the following poll is scheduled. Polling pauses in the background
 * and during a payment, and stops on an account switch or a logout. The stub's heartbeat codes
 * drive either the SDK's own real-name form, toast and tips dialog or, after
 * uSetHandleAntiInJudgeStatus, the game's callbacks.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static com.fennotix.sdk.inland.sdk.common.Screen.until;
import static com.fennotix.sdk.inland.sdk.common.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/**
 * The heartbeat a role's entering starts (sapi /verify/polling every 300 s) and the anti-addiction answers it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    private static final String POLLING = "/verify/polling";
    /**
     * The role record setUp submits with type 2, which is what starts the heartbeat.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":3,\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"balance\":0,\"vip\":0,\"partyName\":\"\",\"createTime\":1700000000,"
            + "\"upTime\":0,\"lastRoleName\":\"\",\"ext\":\"\"}";

    private GameHarness game;
    /**
     * The id the stub gave the account; each poll and ID check must carry it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // one per process, made at the app's start: start this test's application as a new process
        ReflectionHelpers.setStaticField(ForegroundCheck.class, "instance", null);
        // onCreate must run after the static is cleared so that a new ForegroundCheck is built for
        // this application.
        RuntimeEnvironment.getApplication().onCreate();
        game = GameHarness.launch();
        game.init();
        uid = PlatformServer.addAccount("player", "pw1", null);
        game.login("player", "pw1");
        game.activity.uSubmitInfo(ROLE, 2);
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void pollsAfterRoleEnterPausingInTheBackgroundAndDuringAPaymentStoppingOnSwitch() throws Exception {
        poll(1);
        Map<String, String> sent = PlatformServer.requests(POLLING).get(0);
        assertEquals(uid, sent.get("uid"));
        // The first poll carries the 300 s interval it expects between polls.
        assertEquals("300", sent.get("polltime"));

        // the first background: no poll; back in front: the next one
        game.controller.pause();
        idleSeconds(900);
        // 900 s in the background covers three intervals, yet the count stays at 1.
        assertPolls(1);
        game.controller.resume();
        poll(2);

        // a payment: no poll until its result
        game.activity.uPay(new JSONObject().put("payGoodsId", 1).put("payOrderId", "o1").put("payMoney", 6)
                .put("payOrderName", "Gems").put("payExt", "").put("payRoleId", "r1").put("payRoleName", "Hero")
                .put("payRoleLevel", 3).put("payServerId", "s1").put("payServerName", "S1").put("payRoleVip", 0)
                .put("payRoleBalance", 0).put("payTestEv", false).toString());
        Dialog pay = await(game, "close_rl");
        idleSeconds(900);
        // 900 s with the pay dialog open sends nothing, so the count is still 2 until the payment
        // fails.
        assertPolls(2);
        click(game, pay, "close_rl");
        click(game, await(game, "tn_fw_confirm_btn"), "tn_fw_confirm_btn");
        game.awaitUnity("OnSdkPayFail", 5000);

        // switching account while the next poll is on its way stops it: its answer schedules none
        idleSeconds(300);
        game.activity.uLogin();
        // The 300 s step started poll 3, and the switch right after it leaves that answer
        // scheduling nothing, so 900 s more still shows 3.
        assertPolls(3);
        idleSeconds(900);
        assertPolls(3);
    }

    @Test
    public void stopsWhenThePlayerLogsOutInTheUserCentre() throws Exception {
        poll(1);
        game.logOutInUserCentre();

        idleSeconds(900);
        // After the user-centre logout, three more intervals pass with no poll beyond the first.
        assertPolls(1);
    }

    @Test
    public void antiAddictionAnswersGoToTheGameOrToTheSdksOwnDialogs() throws Exception {
        // without the game's callback: the real-name form (forced or skippable), a message
        PlatformServer.setHeartbeat(2, "verify soon");
        // Code 2 gives a skippable form, and cancel closes it.
        poll(1);
        Dialog form = await(game, "id_card_et");
        click(game, form, "cancel_btn");
        assertFalse(form.isShowing());

        PlatformServer.setHeartbeat(1, "verify first");
        poll(2);
        // Code 1 gives a form without cancel, which closes after the first ID-check request.
        verifyForced(await(game, "id_card_et"), 1);

        PlatformServer.setHeartbeat(-113, "verify now");
        poll(3);
        Dialog forced = await(game, "id_card_et");
        assertEquals("verify now", ShadowToast.getTextOfLatestToast());
        verifyForced(forced, 2);
        // Index 1 is the second ID check, the first coming from the code 1 form.
        Map<String, String> idCard = PlatformServer.requests("/verify/idcard").get(1);
        assertEquals(uid, idCard.get("uid"));
        assertEquals("110101199001011234", idCard.get("id_card_number"));

        PlatformServer.setHeartbeat(-111, "not now");
        poll(4);
        // Code -111 shows its message in the SDK's tips dialog instead of a form.
        assertEquals("not now", text(await(game, "tips_tv"), "tips_tv"));

        // with it: the game's callbacks
        game.activity.uSetHandleAntiInJudgeStatus();
        // Each row holds the heartbeat code, the Unity callback it should reach and the expected
        // payload; -111 and -112 pass only the message.
        String[][] answers = {{"1", "OnNeedRealName", "{\"isForce\":true,\"tipsMsg\":\"a\"}"},
                {"2", "OnNeedRealName", "{\"isForce\":false,\"tipsMsg\":\"a\"}"},
                {"-113", "OnNeedRealName", "{\"isForce\":true,\"tipsMsg\":\"a\"}"},
                {"-111", "OnNotAllowTime", "a"}, {"-112", "OnTimeTooLong", "a"}};
        // Four polls already happened above, so numbering goes on from 5.
        int polls = 4;
        for (String[] answer : answers) {
            PlatformServer.setHeartbeat(Integer.parseInt(answer[0]), "a");
            poll(++polls);
            // answer[0] is the failure message, naming the code whose callback was wrong.
            assertEquals(answer[0], answer[2], game.awaitUnity(answer[1], 5000));
        }
    }

    /** Fills in the real-name form that cannot be skipped; returns once the count-th verification closed it. */
    private void verifyForced(Dialog form, int count) throws Exception {
        assertEquals(View.GONE, view(form, "cancel_btn").getVisibility());
        ((TextView) view(form, "name_et")).setText("张三");
        ((TextView) view(form, "id_card_et")).setText("110101199001011234");
        click(game, form, "confirm_btn");
        // count is cumulative over the test, so the second forced form waits for two
        // /verify/idcard requests.
        game.awaitRequests("/verify/idcard", count, 5000);
        until(game, () -> !form.isShowing());
    }

    /** Runs the clock one interval on; returns once the count-th poll's answer has scheduled the next one. */
    private void poll(int count) throws Exception {
        idleSeconds(300);
        game.awaitRequests(POLLING, count, 5000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The poll's answer has scheduled the next one once the last scheduled task lies over 299
        // 000 ms ahead; at uptime 600 000 ms that means later than 899 000 ms.
        until(game, () -> looper.getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 299_000);
    }

    private void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void assertPolls(int count) throws InterruptedException {
        // The short sleep lets a request already in flight reach the stub before the count is
        // read.
        Thread.sleep(100);
        game.idle();
        assertEquals(count, PlatformServer.requests(POLLING).size());
    }
}
