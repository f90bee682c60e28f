package com.fennotix.sdk.inland.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.sdk.inland.floatball2.FloatBall;
import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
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
    public void shownOnlyWhenLoggedInAndSwitchedOn() throws Exception {
        game.activity.uShowBallView();
        idle();
        assertNull(ball());
        login();
        game.activity.uShowBallView();
        idle();
        FloatBall ball = ball();
        assertNotNull(ball);

        // a tap opens the user centre
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        float[] at = centre(ball);
        touch(ball, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(ball, MotionEvent.ACTION_UP, at[0], at[1]);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TNWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SdkPrefs.getWindowUrl(), intent.getStringExtra(TNWebActivity.urlKey));

        game.activity.uHideBallView();
        idle();
        assertNull(ball());
        SdkPrefs.setSwitchOn(false);
        game.activity.uShowBallView();
        idle();
        assertNull(ball());
    }

    @Test
    public void droppedOnHideZoneAsksAndCancelShowsItAgain() throws Exception {
        login();
        game.activity.uShowBallView();
        idle();
        FloatBall ball = ball();
        float[] at = centre(ball);
        touch(ball, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(ball, MotionEvent.ACTION_MOVE, at[0] + 40, at[1] + 40);
        idle();
        View zone = game.activity.findViewById(id("hide_content_rl"));
        int[] loc = new int[2];
        zone.getLocationOnScreen(loc);
        float x = loc[0] + zone.getWidth() / 2f;
        float y = loc[1] + zone.getHeight() / 2f;
        touch(ball, MotionEvent.ACTION_MOVE, x, y);
        ImageView icon = game.activity.findViewById(id("hide_img"));
        assertEquals(resource("tn_inf_hide_closing"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        touch(ball, MotionEvent.ACTION_UP, x, y);
        idle();
        assertNull(ball());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof HideDialog && ask.isShowing());
        ask.findViewById(id("cancel_btn")).performClick();
        idle();
        assertNotNull(ball());
    }

    private void login() throws Exception {
        PlatformServer.addAccount("baller", "pw1", null);
        game.login("baller", "pw1");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private FloatBall ball() {
        return find((ViewGroup) game.activity.getWindow().getDecorView());
    }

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

    private static float[] centre(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new float[]{loc[0] + view.getWidth() / 2f, loc[1] + view.getHeight() / 2f};
    }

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

    private int resource(String name, String type) {
        return game.activity.getResources().getIdentifier(name, type, game.activity.getPackageName());
    }
}
