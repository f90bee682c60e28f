/*
 * Defines the calls a channel implementation has to handle: setup, login, account switch, pay,
 * role submission and exit, plus each Activity lifecycle, result, intent, configuration and
 * permission event. Results are reported as sdk.event results on the Bus, not returned.
 */
package com.fennotix.sdk.inland.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * A channel's implementation of the SDK calls, driven by SdkDelegate. It is registered on the Bus
 * and reports its results as sdk.event results.
 */
public interface PSDKApi {

    /**
     * The only call here that returns a value; all the others report back through the Bus.
     */
    String prePay(Activity activity);

    void init(Activity activity);

    void onCreate(Activity activity);

    void login(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void switchAccount(Activity activity);

    /**
     * TNPayInfo is a HashMap<String, String>, so a built pay order matches this parameter type
     * directly.
     */
    void pay(Activity activity, HashMap<String, String> params);

    /**
     * TNSubmitInfo is also a HashMap<String, String>, so it fits here the same way.
     */
    void submitInfo(Activity activity, HashMap<String, String> params);

    void exitGame(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
