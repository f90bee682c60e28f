package com.fennotix.sdk.inland.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * uInit without a network: the init result is a failure (code 10002), the game asks again, and once the network is
 * back it succeeds.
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
        // the game retries at once, so the looper is run a task at a time
        for (int i = 0; i < 100 && !failedWith10002(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(failedWith10002());
        assertTrue(game.unity("OnSdkInitSuc").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        game.awaitUnity("OnSdkInitSuc", 5000);
    }

    private static boolean failedWith10002() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            if (item.msg.startsWith("SDK初始化失败") && item.msg.contains("code --> 10002")) {
                return true;
            }
        }
        return false;
    }
}
