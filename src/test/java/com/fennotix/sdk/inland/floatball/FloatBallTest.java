/*
 * Drives the float ball through a launched game harness under Robolectric. Each test logs in an
 * account added to the server stub, lets the game switch the ball on, and then finds the ball by
 * walking the activity's decor view tree. Touches are built as MotionEvents and dispatched
 * straight to the ball. The main looper is advanced by hand, so posted animations, delayed
 * half-hides and dialogs run only when a test idles it. Assertions read the ball's alpha, position
 * and layout gravity, the intent it starts, the hide-zone icon and the latest dialog shown.
 */
package com.fennotix.sdk.inland.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennotix.sdk.inland.base.UrlParams;
import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.common.Screen;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The float ball as the game switches it (uShowBallView / uHideBallView) and as the player drags it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * A fresh harness for every test, created in setUp and closed in tearDown.
     */
    private GameHarness game;

    @Before
    public void setUp() throws Exception {
        // Launch and init run before every test, so each test starts from an initialised but
        // logged-out game.
        game = GameHarness.launch();
        game.init();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so one test's harness is never
        // reused by the next.
        game.close();
    }

    @Test
    public void withTheGamesSwitchOnItFollowsTheLogin() throws Exception {
        // The switch is turned on before anyone logs in, and no ball appears yet. The later
        // assertNotNull therefore shows that the login alone brings the ball up, with no second
        // uShowBallView call.
        game.activity.uShowBallView();
        idle();
        assertNull(ball());
        PlatformServer.addAccount("baller", "pw1", null);
        game.login("baller", "pw1");
        idle();
        assertNotNull(ball());

        // No idle call follows, so the ball must already be gone when the user-centre logout
        // returns.
        game.logOutInUserCentre();
        assertNull(ball());
    }

    @Test
    public void shownOnlyWhenLoggedInAndSwitchedOn() throws Exception {
        FloatBall ball = loginAndShow();
        assertNotNull(ball);

        // a tap opens the user centre
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A DOWN and an UP at the same point, with no MOVE between them, count as a tap rather
        // than a drag.
        float[] at = centre(ball);
        touch(ball, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(ball, MotionEvent.ACTION_UP, at[0], at[1]);
        // The tap must start the web activity with the window URL and the common URL params as its
        // extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TNWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SdkPrefs.getWindowUrl(), intent.getStringExtra(TNWebActivity.urlKey));
        assertEquals(UrlParams.getParams(), intent.getStringExtra(TNWebActivity.urlParamsKey));

        game.activity.uHideBallView();
        idle();
        assertNull(ball());
        // With the switch set off in the prefs, a later uShowBallView is ignored even though the
        // user is still logged in.
        SdkPrefs.setSwitchOn(false);
        game.activity.uShowBallView();
        idle();
        assertNull(ball());
    }

    @Test
    public void idleHalfHidesDragSnapsToAnEdgeAndTurningPlacesItAgain() throws Exception {
        FloatBall ball = loginAndShow();
        // 2500 ms of looper time lets the idle ball fade to half alpha and slide half off the left
        // edge. A 48 px ball would then sit at x = -24, with 1 px of tolerance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0.5f, ball.getAlpha(), 0);
        assertEquals(-ball.getWidth() / 2f, ball.getX(), 1);

        // let go right of the middle: it glides to the right edge, then half hides there
        float[] at = centre(ball);
        // The drop point is 80% of the screen width, right of the middle, so the ball should glide
        // to the right edge. On a 320 px screen a 48 px ball ends at x = 320 - 24 = 296.
        int width = ScreenMetrics.getScreenWidth(game.activity);
        touch(ball, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(ball, MotionEvent.ACTION_MOVE, width * 0.8f, at[1]);
        touch(ball, MotionEvent.ACTION_UP, width * 0.8f, at[1]);
        // Alpha returning to 0.5 marks the end of the glide and the renewed half-hide, so x is
        // checked only after it.
        Screen.until(game, () -> ball.getAlpha() == 0.5f);
        assertEquals(width - ball.getWidth() / 2f, ball.getX(), 1);

        // Switching to landscape and passing the configuration change rebuilds the ball. A new
        // instance is expected, placed by gravity at the left edge, centred vertically.
        RuntimeEnvironment.setQualifiers("+land");
        game.controller.configurationChange();
        idle();
        FloatBall turned = ball();
        assertNotSame(ball, turned);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) turned.getLayoutParams()).gravity);
    }

    @Test
    public void droppedOnHideZoneAsksThenShowsItAgainOrLeavesItHidden() throws Exception {
        // The ball is gone while the HideDialog asks the question.
        Dialog ask = dropOnHideZone(loginAndShow());
        assertNull(ball());
        assertTrue(ask instanceof HideDialog && ask.isShowing());
        // Cancel must bring the ball back: the next line calls ball() and drags the result, which
        // would fail on null.
        ask.findViewById(id("cancel_btn")).performClick();
        idle();

        // Confirm leaves the ball hidden, even after idling.
        dropOnHideZone(ball()).findViewById(id("confirm_btn")).performClick();
        idle();
        assertNull(ball());
    }

    /** Drags the ball onto the hide zone (its icon turns) and lets go there; returns the latest dialog. */
    private Dialog dropOnHideZone(FloatBall ball) {
        // The first MOVE of 40 px each way starts a drag. The idle then lets the hide zone appear
        // before its centre is looked up.
        float[] at = centre(ball);
        touch(ball, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(ball, MotionEvent.ACTION_MOVE, at[0] + 40, at[1] + 40);
        idle();
        float[] zone = centre(game.activity.findViewById(id("hide_content_rl")));
        // Over the zone, the icon's drawable must come from tn_inf_hide_closing before the finger
        // lifts.
        touch(ball, MotionEvent.ACTION_MOVE, zone[0], zone[1]);
        ImageView icon = game.activity.findViewById(id("hide_img"));
        assertEquals(resource("tn_inf_hide_closing"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        touch(ball, MotionEvent.ACTION_UP, zone[0], zone[1]);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in, then the game shows the ball. */
    private FloatBall loginAndShow() throws Exception {
        PlatformServer.addAccount("baller", "pw1", null);
        game.login("baller", "pw1");
        game.activity.uShowBallView();
        idle();
        return ball();
    }

    /**
     * 100 ms runs posted and short-delayed tasks, but stays well below the 2500 ms that the
     * half-hide needs.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns null when no ball is attached anywhere under the decor view.
     */
    private FloatBall ball() {
        return find((ViewGroup) game.activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first FloatBall found. A child group that holds a ball is
     * searched a second time to return it.
     */
    private FloatBall find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FloatBall) {
                return (FloatBall) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Screen coordinates of the view's middle. For example, a view at (10, 200) sized 48x48 gives
     * (34, 224).
     */
    private static float[] centre(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new float[]{loc[0] + view.getWidth() / 2f, loc[1] + view.getHeight() / 2f};
    }

    /**
     * Down time and event time are both the current uptime, with meta state 0. The event is
     * recycled once dispatch returns.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private int id(String name) {
        return resource(name, "id");
    }

    private int resource(String name) {
        return resource(name, "drawable");
    }

    /**
     * Looks the name up in the activity's package; getIdentifier gives 0 when no resource matches.
     */
    private int resource(String name, String type) {
        return game.activity.getResources().getIdentifier(name, type, game.activity.getPackageName());
    }
}
