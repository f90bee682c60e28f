package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * uInit without a network: the init result is a failure (code 10002), the game asks again 3 s later, and once the
 * network is back it succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkInitTest {

    private GameHarness game;

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void initFailsUntilTheNetworkIsBack() throws Exception {
        game = GameHarness.launch();
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        game.activity.uInit();
        // the looper is run a task at a time: the game asks again, 3 s after each failure
        long first = runUntilFailures(1);
        long second = runUntilFailures(2);
        assertTrue(game.unity("OnSdkInitSuc").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(second - first >= 3000);
        game.awaitUnity("OnSdkInitSuc", 5000);
    }

    /** Runs the looper until the count-th init failure with code 10002; returns the clock's time then. */
    private static long runUntilFailures(int count) {
        for (int i = 0; i < 100 && failuresWith10002() < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(count, failuresWith10002());
        return SystemClock.uptimeMillis();
    }

    private static int failuresWith10002() {
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            if (item.msg.startsWith("SDK初始化失败") && item.msg.contains("code --> 10002")) {
                failures++;
            }
        }
        return failures;
    }
}
