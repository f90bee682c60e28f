package com.fennotix.unity;

import android.Manifest;
import android.os.Looper;

import com.fennotix.stub.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example: plays the Unity engine's part. It starts the server stand-in,
 * launches UMainActivity, calls uInit as the game does and prints each message UnitySendMessage
 * receives. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        PlatformServer.start();
        // The player allows the permissions the SDK asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UMainActivity game = Robolectric.buildActivity(UMainActivity.class).setup().get();
        game.uInit();
        int printed = 0;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
            for (; printed < messages.size(); printed++) {
                System.out.println("UnitySendMessage " + messages.get(printed).msg);
            }
            if (game.uGetDev().length() > 0) break;
        }
    }
}
