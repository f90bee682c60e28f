/*
 * Is the game's single entry point to the SDK, a lazily created singleton that forwards each call
 * to an inland TNSDKApi, which is itself created on first use. The typed callbacks and pay or
 * submit maps go in as they are, because the inland interface takes them as Objects. Int notice
 * types become Strings on the way through. Lifecycle methods pass the game Activity's events
 * through, so the game must call each one from the matching Activity callback.
 */
package com.fennotix.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.fennotix.sdk.api.callback.TNAntiAddictionCallback;
import com.fennotix.sdk.api.callback.TNCallback;
import com.fennotix.sdk.api.callback.TNLogoutCallback;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;

import java.util.ArrayList;

/**
 * The SDK's public entry for the game. This is the inland build (area "ch"): every call goes to
 * the inland SDK, which is created on first use, after the Application has started SdkApp.
 * Calls the inland SDK does not offer (event and ads tracking, language, help centre, Google
 * prices) do nothing here.
 */
public class TNSDKApi {

    /**
     * Returned unchanged by getSDKArea.
     */
    private static final String SDK_AREA = "ch";

    /**
     * Set once by getInstance and never cleared.
     */
    private static TNSDKApi instance;

    /**
     * Stays null until the first forwarding call reaches api().
     */
    private com.fennotix.sdk.inland.api.TNSDKApi sdkApi;

    private TNSDKApi() {
    }

    /**
     * Static synchronized, so threads racing on the first call still end up sharing one instance.
     */
    public static synchronized TNSDKApi getInstance() {
        if (instance == null) {
            instance = new TNSDKApi();
        }
        return instance;
    }

    /**
     * Synchronized on the singleton, so a single SdkApiImpl is built even if two threads make
     * their first SDK call at the same time.
     */
    private synchronized com.fennotix.sdk.inland.api.TNSDKApi api() {
        if (sdkApi == null) {
            sdkApi = new SdkApiImpl();
        }
        return sdkApi;
    }

    public String getSDKArea() {
        return SDK_AREA;
    }

    public void sdkInit(Activity activity, TNCallback callback) {
        // The TNCallback goes through as an Object. The inland SDK reports back by calling its
        // onSuccess or onFail.
        api().sdkInit(activity, callback);
    }

    public void setLogoutCallback(TNLogoutCallback callback) {
        api().setLogoutCallback(callback);
    }

    public void sdkLogin(Activity activity, TNCallback callback) {
        api().sdkLogin(activity, callback);
    }

    public void sdkSwitchAccount(Activity activity, TNCallback callback) {
        api().sdkSwitchAccount(activity, callback);
    }

    public void sdkBindAccount(Activity activity, String bindAction, TNCallback callback) {
        api().sdkBindAccount(activity, bindAction, callback);
    }

    public void sdkPay(Activity activity, TNPayInfo payInfo, TNCallback callback) {
        api().sdkPay(activity, payInfo, callback);
    }

    public void sdkSubmitInfo(Activity activity, TNSubmitInfo submitInfo, TNCallback callback) {
        api().sdkSubmitInfo(activity, submitInfo, callback);
    }

    public void sdkGameExit(Activity activity, TNCallback callback) {
        api().sdkGameExit(activity, callback);
    }

    public String sdkGetConfig(Activity activity) {
        return api().sdkGetConfig(activity);
    }

    public void sdkGetNotice(Activity activity, int noticeType, String serverId, TNCallback callback) {
        // noticeType crosses as decimal text, so 2 becomes "2".
        api().sdkGetNotice(activity, String.valueOf(noticeType), serverId, callback);
    }

    public void sdkGetNotice(Activity activity, int noticeType, String serverId, String ext, TNCallback callback) {
        api().sdkGetNotice(activity, String.valueOf(noticeType), serverId, ext, callback);
    }

    public void sdkShowNotice(Activity activity, int noticeType, String serverId, TNCallback callback) {
        // Because the callback is a TNCallback and not a String, Java picks the inland overload
        // that takes (Activity, String, String, Object), not the ext-only one.
        api().sdkShowNotice(activity, String.valueOf(noticeType), serverId, callback);
    }

    public void sdkShowNotice(Activity activity, int noticeType, String serverId, String ext, TNCallback callback) {
        // With both ext and a callback, this resolves to the inland five-argument overload.
        api().sdkShowNotice(activity, String.valueOf(noticeType), serverId, ext, callback);
    }

    public void sdkHideBallView(Activity activity) {
        api().sdkHideBallView(activity);
    }

    public void sdkShowBallView(Activity activity) {
        api().sdkShowBallView(activity);
    }

    public void sdkToUserCenter(Activity activity) {
        api().sdkToUserCenter(activity);
    }

    public void sdkSetAntiAdditionCallback(TNAntiAddictionCallback callback) {
        api().sdkSetAntiAdditionCallback(callback);
    }

    public void sdkVerifyIdCard(String name, String idCard, TNCallback callback) {
        api().sdkVerifyIdCard(name, idCard, callback);
    }

    public void sdkTrackEv(int eventId) {
    }

    public void sdkSetLang(String languageCode) {
    }

    public void sdkToHelpCenter(Activity activity) {
    }

    public void sdkTrackAds(String adsId, int stepId) {
    }

    /**
     * The callback is never called here, so a caller waiting for prices gets no answer.
     */
    public void getGoogleSkuDetail(Activity activity, ArrayList<String> productIds, TNCallback callback) {
    }

    /**
     * Like the other lifecycle calls, this creates the inland SDK on first use if it does not
     * exist yet.
     */
    public void sdkOnCreate(Activity activity) {
        api().sdkOnCreate(activity);
    }

    public void sdkOnStart(Activity activity) {
        api().sdkOnStart(activity);
    }

    public void sdkOnRestart(Activity activity) {
        api().sdkOnRestart(activity);
    }

    public void sdkOnResume(Activity activity) {
        api().sdkOnResume(activity);
    }

    public void sdkOnPause(Activity activity) {
        api().sdkOnPause(activity);
    }

    public void sdkOnStop(Activity activity) {
        api().sdkOnStop(activity);
    }

    public void sdkOnDestroy(Activity activity) {
        api().sdkOnDestroy(activity);
    }

    /**
     * requestCode, resultCode and data pass through unchanged, so the inland SDK can match its own
     * requests.
     */
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        api().sdkOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        api().sdkOnNewIntent(activity, intent);
    }

    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        api().sdkOnConfigurationChanged(activity, newConfig);
    }
}
