/*
 * Covers the two paths of uExit. Before init, the SDK asks with an AlertDialog; after init, its
 * exit dialog offers continue and exit buttons. Screen.trapExit returns an array that receives the
 * exit status. Continuing is seen as a 10006 failure logged under the tag UMainActivity. Exiting
 * finishes the activity with status 0.
 */
package com.fennotix.sdk.inland.sdk;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fennotix.sdk.inland.sdk.common.Screen;
import com.fennotix.unity.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * uExit: the player is asked; exit ends the game (the game's onSuccess), continue keeps it (onFail 10006).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private GameHarness game;

    @After
    public void tearDown() {
        // Removes any installed SecurityManager, even after a failed test, before the harness
        // closes.
        System.setSecurityManager(null);
        game.close();
    }

    @Test
    public void beforeInitTheSdkAsksItself() throws Exception {
        game = GameHarness.launch();
        // The trap is set before uExit so the exit status lands in exitStatus[0].
        int[] exitStatus = Screen.trapExit();
        game.activity.uExit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("tn_in_confirm_exit_game"), shadowOf(ask).getMessage().toString());
        // The negative button keeps the game running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.idle();
        assertKeptWith10006();

        game.activity.uExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.idle();
        assertTrue(game.activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void afterInitTheExitDialogAsks() throws Exception {
        game = GameHarness.launch();
        game.init();
        // After init the trap is set again, because this test launches its own harness.
        int[] exitStatus = Screen.trapExit();
        game.activity.uExit();
        click(game, await(game, "continue_btn"), "continue_btn");
        assertKeptWith10006();

        game.activity.uExit();
        click(game, await(game, "exit_btn"), "exit_btn");
        assertTrue(game.activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    private void assertKeptWith10006() {
        assertFalse(game.activity.isFinishing());
        // Scans every log entry under the tag. It is true if any entry starts with the
        // exit-failure prefix and contains code 10006.
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMainActivity")) {
            failed |= item.msg.startsWith("SDK退出失败！") && item.msg.contains("code --> 10006");
        }
        assertTrue(failed);
    }
}
