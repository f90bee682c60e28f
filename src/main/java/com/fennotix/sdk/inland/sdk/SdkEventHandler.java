/*
 * Turns bus events into calls on callback objects supplied by the game, invoked by method name
 * through ReflectUtils. Status 0 calls onSuccess with the event data, and anything else calls
 * onFail with code and message. Each receiver logs the event and returns when its callback is
 * unset. Receivers also keep shared state in SdkApiImpl in step: login and switch set the
 * logged-in flag, and logout clears it and stops the heartbeat. Init success starts
 * GameExitHelper, and its finish marks the SDK initialized. clearCallbacks nulls every callback
 * and sdkApi.
 */
package com.fennotix.sdk.inland.sdk;

import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;
import com.fennotix.sdk.inland.floating.event.HideEvent;
import com.fennotix.sdk.inland.floating.event.ShowEvent;
import com.fennotix.sdk.inland.sdk.common.GameExitHelper;
import com.fennotix.sdk.inland.sdk.event.AntiAddictionEvent;
import com.fennotix.sdk.inland.sdk.event.BackEvent;
import com.fennotix.sdk.inland.sdk.event.InitEvent;
import com.fennotix.sdk.inland.sdk.event.LoginEvent;
import com.fennotix.sdk.inland.sdk.event.LogoutEvent;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.event.SubmitEvent;
import com.fennotix.sdk.inland.sdk.event.SwitchEvent;
import com.fennotix.sdk.inland.sdk.event.TextResultEvent;
import com.fennotix.sdk.inland.sdk.event.UrlResultEvent;
import com.fennotix.sdk.inland.sdk.pay.LoadingHelper;

public class SdkEventHandler {

    /**
     * Held as plain Object, so any object whose methods have the called names and parameters can
     * serve as a callback.
     */
    private Object initCallback;
    private Object switchCallback;
    private Object loginCallback;
    private Object logoutCallback;
    private Object payCallback;
    private Object exitCallback;
    private Object submitCallback;
    private Object noticeCallback;
    private Object getNoticeCallback;
    private Object antiAddictionCallback;

    /**
     * Package-private for InitFinishCallback; clearCallbacks sets it to null.
     */
    SdkApiImpl sdkApi;

    SdkEventHandler(SdkApiImpl sdkApi) {
        this.sdkApi = sdkApi;
    }

    void setExitCallback(Object exitCallback) {
        this.exitCallback = exitCallback;
    }

    void setInitCallback(Object initCallback) {
        this.initCallback = initCallback;
    }

    void setGetNoticeCallback(Object getNoticeCallback) {
        this.getNoticeCallback = getNoticeCallback;
    }

    void setLoginCallback(Object loginCallback) {
        this.loginCallback = loginCallback;
    }

    void setLogoutCallback(Object logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    void setPayCallback(Object payCallback) {
        this.payCallback = payCallback;
    }

    void setNoticeCallback(Object noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    void setSwitchCallback(Object switchCallback) {
        this.switchCallback = switchCallback;
    }

    void setSubmitCallback(Object submitCallback) {
        this.submitCallback = submitCallback;
    }

    void setAntiAddictionCallback(Object antiAddictionCallback) {
        this.antiAddictionCallback = antiAddictionCallback;
    }

    /**
     * Receivers that read sdkApi without a null check do so only after their callback check, and
     * this method nulls both, so they return first; onPay checks sdkApi itself.
     */
    public void clearCallbacks() {
        initCallback = null;
        logoutCallback = null;
        loginCallback = null;
        switchCallback = null;
        payCallback = null;
        exitCallback = null;
        submitCallback = null;
        noticeCallback = null;
        getNoticeCallback = null;
        antiAddictionCallback = null;
        sdkApi = null;
    }

    @BusReceiver
    public void onInit(InitEvent event) {
        SdkApiImpl.log.print("onInitEvent --> " + event.toString());
        if (initCallback == null) return;
        // Cleared for both results, before either callback runs.
        LoadingHelper.setLoading(false);
        // Status 0 means success here and in every receiver below except onExit, which also treats
        // 2 as success.
        if (event.getStatus() == 0) {
            ReflectUtils.reflect(initCallback).method("onSuccess", event.getData());
            EventTracker.builder()
                    .setCode("101")
                    .setMessage("sdk init success.")
                    .send();
            // InitFinishCallback marks the SDK initialized when this finishes, and only then
            // resumes a pending login.
            GameExitHelper.start(new InitFinishCallback(this));
        } else {
            ReflectUtils.reflect(initCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onLogin(LoginEvent event) {
        SdkApiImpl.log.print("onLoginEvent --> " + event.toString());
        if (loginCallback == null) return;
        if (event.getStatus() == 0) {
            // Set before the game's onSuccess runs, so a roleEnter submitted from inside that
            // callback already sees the login and starts the heartbeat.
            SdkApiImpl.setLoggedIn(true);
            Bus.getDefault().post(new ShowEvent());
            ReflectUtils.reflect(loginCallback).method("onSuccess", event.getData());
        } else {
            // A failed login leaves the logged-in flag as it was.
            ReflectUtils.reflect(loginCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onSwitch(SwitchEvent event) {
        SdkApiImpl.log.print("onSwitchEvent --> " + event.toString());
        if (switchCallback == null) return;
        if (event.getStatus() == 0) {
            // A successful switch is handled like a login: the flag is set and ShowEvent is posted
            // before the callback.
            SdkApiImpl.setLoggedIn(true);
            Bus.getDefault().post(new ShowEvent());
            ReflectUtils.reflect(switchCallback).method("onSuccess", event.getData());
        } else {
            ReflectUtils.reflect(switchCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onLogout(LogoutEvent event) {
        SdkApiImpl.log.print("onLogoutEvent");
        if (logoutCallback == null) return;
        // Any LogoutEvent counts as a logout, as there is no status check. The flag is cleared,
        // HideEvent is posted and the heartbeat is stopped before onLogout, which takes no
        // arguments.
        SdkApiImpl.setLoggedIn(false);
        Bus.getDefault().post(new HideEvent());
        if (sdkApi.heartbeat != null) sdkApi.heartbeat.stop();
        ReflectUtils.reflect(logoutCallback).method("onLogout");
    }

    @BusReceiver
    public void onPay(PayEvent event) {
        SdkApiImpl.log.print("onPayEvent --> " + event.toString());
        // The resume runs before the callback check, so it happens even when no pay callback is
        // set. Before sdkInit there is no heartbeat, and after clearCallbacks no sdkApi.
        if (sdkApi != null && sdkApi.heartbeat != null) sdkApi.heartbeat.resume();
        if (payCallback == null) return;
        if (event.getStatus() == 0) {
            ReflectUtils.reflect(payCallback).method("onSuccess", event.getData());
        } else {
            ReflectUtils.reflect(payCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onExit(BackEvent event) {
        SdkApiImpl.log.print("onExitEvent --> " + event.toString());
        if (exitCallback == null) {
            // With no exit callback, the current activity is finished and the process ends with
            // System.exit(1); when no activity is current, the event is dropped.
            if (SdkApiImpl.getCurrentActivity() != null) {
                SdkApiImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }
        // Status 0 logs out before calling onSuccess, and status 2 logs out after it. Every other
        // status reports failure and does not log out. Before sdkInit there is no heartbeat.
        if (event.getStatus() == 0) {
            if (sdkApi.heartbeat != null) sdkApi.heartbeat.stop();
            ReflectUtils.reflect(exitCallback).method("onSuccess", event.getData());
        } else if (event.getStatus() == 2) {
            ReflectUtils.reflect(exitCallback).method("onSuccess", event.getData());
            if (sdkApi.heartbeat != null) sdkApi.heartbeat.stop();
        } else {
            // Any status other than 0 and 2 reaches onFail and leaves the heartbeat running.
            ReflectUtils.reflect(exitCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onSubmit(SubmitEvent event) {
        SdkApiImpl.log.print("onSubmitEvent --> " + event.toString());
        // SdkDelegate.submitInfo posts SubmitEvent.create() for the four known submit types, and
        // the event's status decides the branch.
        if (submitCallback == null) return;
        if (event.getStatus() == 0) {
            ReflectUtils.reflect(submitCallback).method("onSuccess", event.getData());
        } else {
            ReflectUtils.reflect(submitCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onShowNotice(UrlResultEvent event) {
        SdkApiImpl.log.print("onShowNoticeEvent --> " + event.toString());
        // The notice callback works once: it is cleared after either result, so later
        // UrlResultEvents are ignored until a new callback is set.
        if (noticeCallback == null) return;
        if (event.getStatus() == 0) {
            ReflectUtils.reflect(noticeCallback).method("onSuccess", event.getData());
            noticeCallback = null;
        } else {
            ReflectUtils.reflect(noticeCallback).method("onFail", event.getCode(), event.getMessage());
            noticeCallback = null;
        }
    }

    @BusReceiver
    public void onGetNotice(TextResultEvent event) {
        SdkApiImpl.log.print("onGetNoticeEvent --> " + event.toString());
        // Unlike the notice callback, this one stays set, so each TextResultEvent reaches it.
        if (getNoticeCallback == null) return;
        if (event.getStatus() == 0) {
            ReflectUtils.reflect(getNoticeCallback).method("onSuccess", event.getData());
        } else {
            ReflectUtils.reflect(getNoticeCallback).method("onFail", event.getCode(), event.getMessage());
        }
    }

    @BusReceiver
    public void onAntiAddiction(AntiAddictionEvent event) {
        SdkApiImpl.log.print("onAntiAddiction --> " + event.toString());
        if (antiAddictionCallback == null) return;
        // 0: real name needed, 1: not an allowed time, 2: played too long
        switch (event.getType()) {
            // Only the real-name case passes whether real name is required as well as the detail;
            // any other type value matches no case and is ignored.
            case 0:
                ReflectUtils.reflect(antiAddictionCallback).method("onNeedRealName",
                        event.isRealNameRequired(), event.getDetail());
                break;
            case 1:
                ReflectUtils.reflect(antiAddictionCallback).method("onNotAllowTime",
                        event.getDetail());
                break;
            case 2:
                ReflectUtils.reflect(antiAddictionCallback).method("onTimeTooLong",
                        event.getDetail());
                break;
        }
    }

}
