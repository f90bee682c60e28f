/*
 * Defines the calls the public facade forwards to the inland SDK. Callbacks and pay or submit data
 * are typed as Object, so this interface does not depend on the facade's types. Notice types
 * arrive as Strings. sdkShowNotice has overloads with and without a callback, and with and without
 * ext.
 */
package com.fennotix.sdk.inland.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The inland SDK's calls, as the public facade forwards them. Callbacks are plain Objects that
 * have the methods of the facade's callback interfaces.
 */
public interface TNSDKApi {

    void sdkGameExit(Activity activity, Object listener);

    String sdkGetConfig(Activity activity);

    /**
     * The facade converts an int notice type to its decimal text before calling this.
     */
    void sdkGetNotice(Activity activity, String noticeType, String serverId, Object listener);

    void sdkGetNotice(Activity activity, String noticeType, String serverId, String ext, Object listener);

    boolean sdkGetRealNameStatus();

    void sdkHideBallView(Activity activity);

    void sdkInit(Activity activity, Object listener);

    void sdkLogin(Activity activity, Object listener);

    void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void sdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnCreate(Activity activity);

    void sdkOnDestroy(Activity activity);

    void sdkOnNewIntent(Activity activity, Intent intent);

    void sdkOnPause(Activity activity);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void sdkOnRestart(Activity activity);

    void sdkOnResume(Activity activity);

    void sdkOnStart(Activity activity);

    void sdkOnStop(Activity activity);

    /**
     * The facade passes a TNPayInfo as params and a TNCallback as listener.
     */
    void sdkPay(Activity activity, Object params, Object listener);

    void sdkSetAntiAdditionCallback(Object callback);

    void sdkShowBallView(Activity activity);

    /**
     * These two overloads take no callback. The facade's sdkShowNotice always calls the overloads
     * that take a callback.
     */
    void sdkShowNotice(Activity activity, String noticeType, String serverId);

    void sdkShowNotice(Activity activity, String noticeType, String serverId, String ext);

    void sdkSubmitInfo(Activity activity, Object params, Object listener);

    void sdkSwitchAccount(Activity activity, Object listener);

    void sdkToUserCenter(Activity activity);

    /**
     * The facade passes its TNLogoutCallback here.
     */
    void setLogoutCallback(Object callback);

    void sdkShowNotice(Activity activity, String noticeType, String serverId, String ext, Object callback);

    void sdkShowNotice(Activity activity, String noticeType, String serverId, Object listener);

    void sdkVerifyIdCard(String name, String idCard, Object callback);

    /**
     * bindAction is passed through from the facade as given.
     */
    void sdkBindAccount(Activity activity, String bindAction, Object callback);
}
