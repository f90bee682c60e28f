/*
 * Routes every game call to psdkApi and adds SDK-side work around a few of them. psdkApi is
 * registered on the event bus when it is built. It is unregistered in onDestroy, or in onStop once
 * the activity is finishing. Payment runs prePay, hands the order map to PayOrderHandler, and
 * returns to psdkApi.pay through PayCallbackAdapter. submitInfo saves role data to SdkPrefs and
 * records events before forwarding, and exitGame shows its own confirm dialog until init has
 * finished.
 */
package com.fennotix.sdk.inland.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.inland.core.DefaultSDKApi;
import com.fennotix.sdk.inland.api.PSDKApi;
import com.fennotix.sdk.inland.open.OpenBean;
import com.fennotix.sdk.inland.sdk.event.SubmitEvent;
import com.fennotix.sdk.inland.sdk.pay.PayOrderHandler;

import java.util.HashMap;

/**
 * Forwards game lifecycle and API calls to one PSDKApi chosen at construction. The special variant
 * uses DefaultSDKApi; otherwise the class named in the SDK info is created by reflection.
 */
public class SdkDelegate {
    
    /**
     * Package-private so PayCallbackAdapter can reach the channel's pay method.
     */
    PSDKApi psdkApi;
    private PayOrderHandler payOrderHandler;
    private SdkApiImpl sdkApi;

    SdkDelegate(SdkApiImpl sdkApi) {
        this.sdkApi = sdkApi;

        if (SdkApp.isSpecialVariant()) {
            psdkApi = new DefaultSDKApi();
        } else {
            psdkApi = createPsdkApi();
        }
        // 注册事件监听
        Bus.getDefault().register(psdkApi);
    }

    private String getPrePayData(Activity activity) {
        return psdkApi.prePay(activity);
    }

    void init(Activity activity) {
        psdkApi.init(activity);
    }

    void onCreate(Activity activity) {
        psdkApi.onCreate(activity);
    }

    void login(Activity activity) {
        psdkApi.login(activity);
    }

    void onDestroy(Activity activity) {
        psdkApi.onDestroy(activity);
        // onStop may already have unregistered it if the activity was finishing, so both paths can
        // run for one activity.
        if (psdkApi != null) {
            Bus.getDefault().unregister(psdkApi);
        }
    }

    void onPause(Activity activity) {
        psdkApi.onPause(activity);
    }

    void onRestart(Activity activity) {
        psdkApi.onRestart(activity);
    }

    void onResume(Activity activity) {
        psdkApi.onResume(activity);
    }

    void onStop(Activity activity) {
        psdkApi.onStop(activity);
        // Only a finishing activity unregisters, so an ordinary stop keeps the channel receiving
        // bus events.
        if (psdkApi != null && activity != null && activity.isFinishing()) {
            Bus.getDefault().unregister(psdkApi);
        }
    }

    void onStart(Activity activity) {
        psdkApi.onStart(activity);
    }

    void switchAccount(Activity activity) {
        psdkApi.switchAccount(activity);
    }

    void pay(Activity activity, HashMap<String, String> params) {
        // A non-empty prePay result is added to the caller's map under payMData; a null or empty
        // one leaves the map unchanged.
        String payData = getPrePayData(activity);
        if (!TextUtils.isEmpty(payData)) {
            params.put("payMData", payData);
        }
        // The handler is created on the first pay and reused after that, while each call gets a
        // new adapter bound to its activity.
        if (payOrderHandler == null) {
            payOrderHandler = new PayOrderHandler();
        }
        payOrderHandler.pay(activity, params, new PayCallbackAdapter(this, activity));
    }

    void submitInfo(Activity activity, HashMap<String, String> params) {
        // A missing key stores null, since HashMap.get returns null for an absent key.
        SdkPrefs.setRoleId(params.get("roleId"));
        SdkPrefs.setRoleName(params.get("roleName"));
        SdkPrefs.setRoleLevel(params.get("roleLevel"));
        SdkPrefs.setServerId(params.get("serverId"));
        SdkPrefs.setServerName(params.get("serverName"));
        SdkPrefs.setRoleBalance(params.get("balance"));
        SdkPrefs.setRoleVip(params.get("vip"));
        SdkPrefs.setRoleExt(params.get("ext"));
        SdkPrefs.setRoleCreateTime(params.get("createTime"));
        SdkPrefs.setRoleUpTime(params.get("upTime"));
        SdkPrefs.setLastRoleName(params.get("lastRoleName"));
        String submitType = params.get("submitType");

        // params must contain submitType, as a switch on a null String throws
        // NullPointerException; an unknown type records nothing and goes straight to the forward
        // below.
        switch (submitType) {
            case "roleCreate":
                // The number passed with the map is 1 for create, 2 for enter, 3 for upgrade and 4
                // for update.
                EventTracker.record(params, 1);
                Bus.getDefault().post(SubmitEvent.create());
                break;
            case "roleEnter":
                EventTracker.record(params, 2);
                Bus.getDefault().post(SubmitEvent.create());
                EventTracker.builder()
                        .setCode("104")
                        .setMessage("role enter game.")
                        .send();
                // The heartbeat starts only when a login has already succeeded.
                if (SdkApiImpl.isLoggedIn()) {
                    sdkApi.heartbeat.start();
                }
                break;
            case "roleUpgrade":
                EventTracker.record(params, 3);
                Bus.getDefault().post(SubmitEvent.create());
                break;
            case "roleUpdate":
                EventTracker.record(params, 4);
                Bus.getDefault().post(SubmitEvent.create());
                break;
            default:
                break;
        }

        // Forwarded to the channel for every submitType, after the local bookkeeping.
        psdkApi.submitInfo(activity, params);
    }

    void exitGame(Activity activity) {
        // Channel 1, or an SDK whose init has fully finished, uses the channel's own exit;
        // otherwise the SDK's dialog asks the user. InitFinishCallback is what sets the
        // initialized flag.
        if (SdkApp.getSdkInfo().getSdkChannel().equals("1")
                || SdkApiImpl.isInitialized()) {
            psdkApi.exitGame(activity);
        } else {
            showExitConfirm(activity);
        }
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        psdkApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    void onNewIntent(Activity activity, Intent intent) {
        psdkApi.onNewIntent(activity, intent);
    }

    void onConfigurationChanged(Activity activity, Configuration newConfig) {
        psdkApi.onConfigurationChanged(activity, newConfig);
    }

    void onRequestPermissionsResult(Activity act, int requestCode,
                                    String[] permissions, int[] grantResults) {
        psdkApi.sdkOnRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }

    private PSDKApi createPsdkApi() {
        // Looks up the class named in the SDK info and calls its constructor with an OpenBean
        // built from the app info and the SDK info.
        return ReflectUtils.reflect(SdkApp.getSdkInfo().getApiClassName())
                .newInstance(OpenBean.init(SdkApp.getAppInfo(), SdkApp.getSdkInfo())).get();
    }

    private void showExitConfirm(Context context) {
        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // post the BackEvent that SdkEventHandler.onExit handles.
        new AlertDialog.Builder(context)
                .setMessage(ResUtil.getStringID("tn_in_confirm_exit_game", context))
                .setCancelable(false)
                .setPositiveButton(ResUtil.getStringID("tn_in_yes", context),
                        new ExitConfirmListener(this))
                .setNegativeButton(ResUtil.getStringID("tn_in_cancel", context),
                        new ExitCancelListener(this))
                .show();
    }

}
