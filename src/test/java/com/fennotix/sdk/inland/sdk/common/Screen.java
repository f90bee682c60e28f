package com.fennotix.sdk.inland.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennotix.unity.GameHarness;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * What the player sees: the dialogs on the game's screen, found by view id name, waited for while the main looper
 * runs (HTTP answers arrive on it).
 */
public final class Screen {

    private Screen() {
    }

    public static void until(GameHarness game, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            game.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The latest dialog, once it is showing and holds a view of that id. */
    public static Dialog await(GameHarness game, final String idName) throws InterruptedException {
        until(game, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id(idName)) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The latest tip dialog (framework TNTipsDialog), once it shows the text of that string. */
    public static Dialog awaitTip(GameHarness game, final String stringName) throws InterruptedException {
        until(game, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id("tn_fw_message_tv")) != null
                    && text(d, "tn_fw_message_tv").equals(string(stringName));
        });
        return ShadowDialog.getLatestDialog();
    }

    public static View view(Dialog dialog, String idName) {
        return dialog.findViewById(id(idName));
    }

    public static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    public static void click(GameHarness game, Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        game.idle();
    }

    /**
     * Keeps the JVM when the game ends its process (System.exit); returns the holder of the status asked for (-1
     * until then). Undo with System.setSecurityManager(null).
     */
    public static int[] trapExit() {
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("the test keeps the JVM");
            }
        });
        return status;
    }

    public static String string(String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }

    private static int id(String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
}
