/*
 * Tests the maintenance page that uInit shows when the stub reports maintenance.
 * startWithMaintenance sets a countdown, runs uInit, waits for OnSdkInitSuc and returns the page.
 * The page cannot be cancelled and holds back a uLogin made meanwhile. The SDK counts itself
 * initialised only when the countdown ends in the foreground. The page's exit control ends the
 * process, which trapExit catches.
 */
package com.fennotix.sdk.inland.sdk.common;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.string;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The maintenance notice at the end of uInit (GameExitHelper, mapi /maintain/index).
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    private GameHarness game;

    @After
    public void tearDown() {
        // Every test clears the security manager here, including tests that never trapped exit, so
        // no exit hook outlives the test.
        System.setSecurityManager(null);
        game.close();
    }

    private Dialog startWithMaintenance(long leftSeconds) throws Exception {
        game = GameHarness.launch();
        PlatformServer.setMaintenance(0, "http://127.0.0.1/maintain", leftSeconds);
        game.activity.uInit();
        game.awaitUnity("OnSdkInitSuc", 5000);
        // OnSdkInitSuc arrives before the page shows, yet isInitialized stays false until the
        // countdown ends.
        return await(game, "header_rl");
    }

    @Test
    public void pageCountsDownThenInitFinishesAndRunsTheLoginCalledMeanwhile() throws Exception {
        Dialog page = startWithMaintenance(30);
        assertFalse(shadowOf(page).isCancelable());
        game.activity.uLogin();
        game.idle();
        // The queued login opens no dialog of its own while the page is up.
        assertSame(page, ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(page.isShowing());
        assertFalse(SdkApiImpl.isInitialized());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(page.isShowing());
        // 20 s is short of the 30 s countdown, and 20 + 15 = 35 s passes it, so only the second
        // step closes the page and completes init.
        assertTrue(SdkApiImpl.isInitialized());
        // the login dialog opens
        await(game, "quick_login_btn");
    }

    @Test
    public void countdownEndingInTheBackgroundFinishesOnReturn() throws Exception {
        Dialog page = startWithMaintenance(5);
        game.controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A 5 s countdown with 10 s elapsed while paused still leaves the page open; it closes
        // only on resume.
        assertTrue(page.isShowing());
        assertFalse(SdkApiImpl.isInitialized());
        game.controller.resume();
        assertFalse(page.isShowing());
        assertTrue(SdkApiImpl.isInitialized());
    }

    @Test
    public void exitControlEndsTheGame() throws Exception {
        Dialog page = startWithMaintenance(30);
        int[] exitStatus = Screen.trapExit();
        assertEquals(string("tn_in_exit_game"), text(page, "tn_fw_web_back_btn"));
        click(game, page, "tn_fw_web_back_btn");
        assertTrue(game.activity.isFinishing());
        // trapExit recorded status 1 from the exit call instead of letting it stop the JVM.
        assertEquals(1, exitStatus[0]);
    }
}
