/*
 * Implements the channel interface by driving the SDK's own UI and reporting every outcome through
 * the default Bus rather than through return values. init posts success at once; onCreate builds
 * the float ball and registers it on the Bus; login, switchAccount and pay each build a fresh
 * manager for the calling activity. onDestroy unregisters and releases whichever of the three
 * exists. onConfigurationChanged and exitGame become OrientationEvent and BackEvent posts, and the
 * remaining lifecycle hooks do nothing.
 */
package com.fennotix.sdk.inland.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.fennotix.sdk.framework.log.LogFactory;
import com.fennotix.sdk.framework.log.TNLog;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.api.PSDKApi;
import com.fennotix.sdk.inland.dialogs.DialogManager;
import com.fennotix.sdk.inland.floatball.FloatBallController;
import com.fennotix.sdk.inland.floating.event.OrientationEvent;
import com.fennotix.sdk.inland.own.common.ExitDialog;
import com.fennotix.sdk.inland.pay.ui.PayManager;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.sdk.event.BackEvent;
import com.fennotix.sdk.inland.sdk.event.InitEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's own channel (variants "1" and "47"): its login dialog, pay dialog, exit dialog and
 * float ball. Results reach the game as sdk.event results.
 */
public class DefaultSDKApi implements PSDKApi {

    public static TNLog logger = LogFactory.getLog("pay", true);

    /**
     * Set by onCreate and cleared by onDestroy, so it is null outside that span; onDestroy checks
     * for that.
     */
    private FloatBallController floatBall;
    /**
     * Replaced on every login or switchAccount call, and onDestroy releases only the one held
     * last.
     */
    private DialogManager dialogManager;
    /**
     * Holds the manager from the latest pay call, released and cleared by onDestroy.
     */
    private PayManager payManager;

    @Override
    public String prePay(Activity activity) {
        // Returns null because this channel has no step to run before pay.
        return null;
    }

    @Override
    public void init(Activity activity) {
        JSONObject data = new JSONObject();
        try {
            data.put("sdkDeviceId", SdkPrefs.getSdkDuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts success synchronously. If getSdkDuid returns null, JSONObject.put drops the key
        // and the data is "{}".
        Bus.getDefault().post(InitEvent.success(data.toString()));
    }

    @Override
    public void onCreate(Activity activity) {
        floatBall = new FloatBallController(activity);
        Bus.getDefault().register(floatBall);
    }

    @Override
    public void login(Activity activity) {
        dialogManager = new DialogManager(activity);
        dialogManager.login(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (floatBall != null) {
            // Unregistering before release keeps events from reaching a released ball.
            Bus.getDefault().unregister(floatBall);
            floatBall.release();
            floatBall = null;
        }
        if (dialogManager != null) {
            dialogManager.release();
            dialogManager = null;
        }
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void switchAccount(Activity activity) {
        dialogManager = new DialogManager(activity);
        dialogManager.switchAccount(activity);
    }

    @Override
    public void pay(Activity activity, HashMap<String, String> params) {
        // One PayManager per pay call, and the game's params go to init unchanged.
        payManager = new PayManager(activity);
        payManager.init(activity, params);
    }

    @Override
    public void submitInfo(Activity activity, HashMap<String, String> params) {
    }

    @Override
    public void exitGame(Activity activity) {
        ExitDialog.showExitDialog(activity, new ExitDialog.ExitCallback() {
            @Override
            public void onExit() {
                Bus.getDefault().post(BackEvent.success());
            }

            @Override
            public void onContinue() {
                // Choosing to continue the game is reported as a failed exit, with status 1 and
                // code 10006.
                Bus.getDefault().post(BackEvent.fail(10006, "user cancel."));
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // Hands the new Configuration to Bus subscribers instead of acting on it here.
        Bus.getDefault().post(new OrientationEvent(newConfig));
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
