/*
 * Implements the SDK's public entry points for a game. Each call rejects required nulls with a
 * RuntimeException, stores the game's listener on the shared eventSubscriber, checks the static
 * init and login flags, and then hands the work to a helper: SdkDelegate, NoticeDialogManager,
 * LoginGuard, PayHelper or an HTTP post. When a guarded call fails, it does not return an error;
 * it posts a result event with code 10005 on the Bus, where eventSubscriber is registered. The
 * init, login and pending-login flags are static and have public synchronized setters, so other
 * classes can flip them. sdkInit must run first; a login requested before init is parked and
 * replayed through resumePendingLogin.
 */
package com.fennotix.sdk.inland.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.fennotix.sdk.framework.log.LogFactory;
import com.fennotix.sdk.framework.log.TNLog;
import com.fennotix.sdk.framework.permission.PermissionUtils;
import com.fennotix.sdk.framework.utils.AppUtils;
import com.fennotix.sdk.framework.utils.FileUtils;
import com.fennotix.sdk.framework.utils.ReflectUtils;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.base.UrlParams;
import com.fennotix.sdk.inland.api.TNSDKApi;
import com.fennotix.sdk.inland.floatball.BallStateEvent;
import com.fennotix.sdk.inland.floating.event.HideEvent;
import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.sdk.inland.request.params.IdCardParams;
import com.fennotix.sdk.inland.sdk.common.NoticeDialogManager;
import com.fennotix.sdk.inland.sdk.guard.LoginGuard;
import com.fennotix.sdk.inland.sdk.heartbeat.ForegroundCheck;
import com.fennotix.sdk.inland.sdk.heartbeat.HeartbeatController;
import com.fennotix.sdk.inland.sdk.event.ActivityResultEvent;
import com.fennotix.sdk.inland.sdk.event.BackgroundEvent;
import com.fennotix.sdk.inland.sdk.event.ForegroundEvent;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.sdk.event.SwitchEvent;
import com.fennotix.sdk.inland.sdk.event.SubmitEvent;
import com.fennotix.sdk.inland.sdk.event.TextResultEvent;
import com.fennotix.sdk.inland.sdk.event.UrlResultEvent;
import com.fennotix.sdk.inland.sdk.pay.PayHelper;

import java.util.HashMap;

public class SdkApiImpl implements TNSDKApi {

    private final static String LOG_TAG = "sdk";
    public static TNLog log = LogFactory.getLog(LOG_TAG, true);

    /**
     * Holds the activity from the most recent sdkInit call; it stays null until then. The lint
     * suppression is needed because a static field keeps a reference to an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity currentActivity = null;

    /**
     * Gets every activity lifecycle callback forwarded from this class, plus exit, activity-result
     * and submit requests. It is built with a reference back to this instance.
     */
    SdkDelegate lifecycleHandler;
    /**
     * Created lazily by checkRealName on first use and reused on later calls.
     */
    private PayHelper helper;

    private NoticeDialogManager noticeManager;
    /**
     * Built when the field is initialized and registered with ForegroundCheck only inside sdkInit.
     */
    ForegroundCheck.Listener mStateListener = new ForegroundListener(this);

    /**
     * Stays null until sdkInit runs. sdkLogin and sdkSwitchAccount stop it before they start a new
     * login flow.
     */
    HeartbeatController heartbeat;
    /**
     * This and pendingLoginListener are saved by sdkLogin when it is called before init finishes,
     * so resumePendingLogin can replay the call.
     */
    private Activity pendingLoginActivity;

    private Object pendingLoginListener;
    private boolean initFlag = false;

    /**
     * Field initializers run before the constructor body, so eventSubscriber (declared further
     * down) already exists when it is registered here. The constructor is the only place that
     * registers it; after it is unregistered when the activity finishes, only a new instance
     * listens again.
     */
    public SdkApiImpl() {
        Bus.getDefault().register(eventSubscriber);
        lifecycleHandler = new SdkDelegate(this);
        noticeManager = new NoticeDialogManager();
    }

    /**
     * This getter and the setters share the class-object lock, so flag reads and writes from
     * different threads stay consistent. The static fields are declared below their getters, which
     * Java allows.
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    private static boolean initialized = false;

    public static synchronized boolean isPendingLogin() {
        return pendingLogin;
    }

    private static boolean pendingLogin = false;

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    private static boolean loggedIn = false;

    /**
     * The single handler that keeps the game's listeners, one setter per operation. Failure events
     * posted in this class are meant to reach it through the Bus.
     */
    private SdkEventHandler eventSubscriber = new SdkEventHandler(this);

    @Override
    public void sdkGameExit(Activity activity, Object listener) {
        log.print("sdkGameExit called.");
        if (activity == null || listener == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkGameExit api.");
        }

        // The listener is stored before lifecycleHandler.exitGame runs, so it is in place before the
        // exit flow starts.
        eventSubscriber.setExitCallback(listener);
        lifecycleHandler.exitGame(activity);
    }

    @Override
    public String sdkGetConfig(Activity activity) {
        log.print("sdkGetConfig called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkGetConfig api.");
        }

        // Returns the app info as a string. The activity is only checked for null and is not
        // otherwise used.
        return SdkApp.getAppInfo().toString();
    }

    @Override
    public void sdkGetNotice(Activity activity, String noticeType, String serverId, Object listener) {
        log.print("sdkGetNotice called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkGetNotice api.");
        }

        eventSubscriber.setGetNoticeCallback(listener);

        if (!isInitialized()) {
            Bus.getDefault().post(TextResultEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(TextResultEvent.create(10005, "sdk not login."));
            return;
        }

        if (noticeManager != null) {
            // Passes a null ext. The overload below is the same except that it forwards the
            // caller's ext.
            noticeManager.fetchNoticeUrl(activity, noticeType, serverId, null);
        }
    }

    @Override
    public void sdkGetNotice(Activity activity, String noticeType, String serverId, String ext, Object listener) {
        log.print("sdkGetNotice called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkGetNotice api.");
        }

        eventSubscriber.setGetNoticeCallback(listener);

        if (!isInitialized()) {
            Bus.getDefault().post(TextResultEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(TextResultEvent.create(10005, "sdk not login."));
            return;
        }

        if (noticeManager != null) {
            noticeManager.fetchNoticeUrl(activity, noticeType, serverId, ext);
        }
    }

    @Override
    public boolean sdkGetRealNameStatus() {
        // Reads the stored verification flag directly, with no init or login check, so it can be
        // called at any time.
        return SdkPrefs.isRealNameVerified();
    }

    @Override
    public void sdkHideBallView(Activity activity) {
        log.print("sdkHideBallView called.");
        // The switch state is saved in SdkPrefs as well as broadcast, so it outlasts the event.
        // sdkShowBallView writes true in the same way.
        SdkPrefs.setGameSwitchOn(false);
        Bus.getDefault().post(BallStateEvent.hide());
    }

    @Override
    public void sdkInit(Activity activity, Object listener) {
        log.print("sdkInit called.");
        if (activity == null || listener == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkInit api.");
        }

        // This must run before sdkLogin can get past its init check. heartbeat is assigned only
        // here, and sdkLogin and sdkSwitchAccount call heartbeat.stop().
        currentActivity = activity;
        eventSubscriber.setInitCallback(listener);
        heartbeat = new HeartbeatController(activity);
        ForegroundCheck.getInstanceFromContext(activity).addListener(mStateListener);
        //定向渠道号
        SdkPrefs.setChannelId(SdkApp.getAppInfo().getChannelId());

        //删除本地已经存在的安装包
        try {
            // Deletes a downloaded update package only when its recorded version differs from the
            // installed version name. For example, recorded "1.4" with installed "1.3" deletes the
            // file, while recorded "1.3" with installed "1.3" keeps it. Any exception is printed
            // and swallowed, so init still goes on to the network check.
            if (!TextUtils.isEmpty(SdkPrefs.getUpdateApkVersion())) {
                String apkVersion = AppUtils.getAppVersionName(activity.getPackageName());
                if (!SdkPrefs.getUpdateApkVersion().equals(apkVersion)) {
                    FileUtils.deleteFile(SdkPrefs.getUpdateApkPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Init continues asynchronously in InitNetworkCallback, which gets this instance and the
        // activity.
        LoginGuard.checkNetwork(activity, new InitNetworkCallback(this, activity));
    }


    @Override
    public void sdkLogin(Activity activity, Object listener) {
        log.print("sdkLogin called.");
        if (activity == null || listener == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkLogin api.");
        }

        // If init has not finished, the call is parked instead of failing. No event is posted and
        // the listener is not yet set on eventSubscriber; resumePendingLogin replays the call
        // later.
        if (!isInitialized()) {
            pendingLogin = true;
            pendingLoginActivity = activity;
            pendingLoginListener = listener;
            return;
        }

        // Clears the pending flag and marks the user as logged out before the network check. Until
        // the login flow sets the flag again, every API gated on isLoggedIn reports "sdk not
        // login".
        pendingLogin = false;
        eventSubscriber.setLoginCallback(listener);
        setLoggedIn(false);
        heartbeat.stop();
        LoginGuard.checkNetwork(activity, new LoginNetworkCallback(this, activity));
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log.print("sdkOnActivityResult called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnActivityResult api.");
        }

        // The result is both broadcast on the Bus and forwarded to lifecycleHandler, so Bus
        // subscribers and the delegate each see it.
        Bus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data, activity));
        lifecycleHandler.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        log.print("sdkOnConfigurationChanged called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnConfigurationChanged api.");
        }

        lifecycleHandler.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        log.print("sdkOnCreate called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnCreate api.");
        }

        lifecycleHandler.onCreate(activity);
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        log.print("sdkOnDestroy called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnDestroy api.");
        }

        lifecycleHandler.onDestroy(activity);
        // When the activity is finishing, the stored listeners are dropped and eventSubscriber
        // stops receiving Bus events. Later failure events from this instance then reach no
        // listener.
        if (activity != null && activity.isFinishing()) {
            if (eventSubscriber != null) {
                eventSubscriber.clearCallbacks();
                Bus.getDefault().unregister(eventSubscriber);
            }
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        log.print("sdkOnNewIntent called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnNewIntent api.");
        }

        lifecycleHandler.onNewIntent(activity, intent);
    }

    @Override
    public void sdkOnPause(Activity activity) {
        log.print("sdkOnPause called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnPause api.");
        }

        lifecycleHandler.onPause(activity);
        // The background event is posted after the delegate has handled onPause. sdkOnResume
        // mirrors this with a ForegroundEvent.
        Bus.getDefault().post(new BackgroundEvent(activity));
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log.print("sdkOnRequestPermissionsResult called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnRequestPermissionsResult api.");
        }

        lifecycleHandler.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        log.print("sdkOnRestart called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnRestart api.");
        }

        lifecycleHandler.onRestart(activity);
    }

    @Override
    public void sdkOnResume(Activity activity) {
        log.print("sdkOnResume called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnResume api.");
        }

        lifecycleHandler.onResume(activity);
        Bus.getDefault().post(new ForegroundEvent(activity));
    }

    @Override
    public void sdkOnStart(Activity activity) {
        log.print("sdkOnStart called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnStart api.");
        }

        lifecycleHandler.onStart(activity);
    }

    @Override
    public void sdkOnStop(Activity activity) {
        log.print("sdkOnStop called.");
        if (activity == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkOnStop api.");
        }

        lifecycleHandler.onStop(activity);
        // The same cleanup as sdkOnDestroy, applied as soon as the activity stops while finishing.
        if (activity != null && activity.isFinishing()) {
            if (eventSubscriber != null) {
                eventSubscriber.clearCallbacks();
                Bus.getDefault().unregister(eventSubscriber);
            }
        }
    }

    @Override
    public void sdkPay(Activity activity, Object params, Object listener) {
        log.print("sdkPay called.");
        // All three arguments are required here, while sdkSubmitInfo accepts a null listener.
        if (activity == null || params == null || listener == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkPay api.");
        }

        // Checks run in order: init, then login, then LoginGuard.verify. Payment starts only
        // inside PayNetworkCallback.
        eventSubscriber.setPayCallback(listener);

        if (!isInitialized()) {
            // Each failure posts a PayEvent with code 10005 and a reason, and no LoginGuard check
            // runs.
            Bus.getDefault().post(PayEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(PayEvent.create(10005, "sdk not login."));
            return;
        }

        LoginGuard.verify(activity, new PayNetworkCallback(this, activity, params));
    }

    @Override
    public void sdkSetAntiAdditionCallback(Object callback) {
        // A null callback is ignored without error. A non-null one is stored and also recorded in
        // prefs, marking that the game handles anti-addiction itself.
        if (callback != null && eventSubscriber != null) {
            eventSubscriber.setAntiAddictionCallback(callback);
            SdkPrefs.setAntiAddictionByGame(true);
        }
    }

    @Override
    public void sdkShowBallView(Activity activity) {
        log.print("sdkShowBallView called.");
        SdkPrefs.setGameSwitchOn(true);
        Bus.getDefault().post(BallStateEvent.show());
    }

    @Override
    public void sdkShowNotice(Activity activity, String noticeType, String serverId) {
        log.print("sdkShowNotice not callback called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkShowNotice api.");
        }

        // This overload takes no listener and posts no result event, so when not initialized or
        // not logged in it simply returns.
        if (!isInitialized()) {
            return;
        }

        if (!isLoggedIn()) {
            return;
        }

        if (noticeManager != null) {
            noticeManager.openNotice(activity, noticeType, serverId, null);
        }
    }

    @Override
    public void sdkShowNotice(Activity activity, String noticeType, String serverId, String ext) {
        log.print("sdkShowNotice not callback called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkShowNotice api.");
        }

        if (!isInitialized()) {
            return;
        }

        if (!isLoggedIn()) {
            return;
        }

        if (noticeManager != null) {
            noticeManager.openNotice(activity, noticeType, serverId, ext);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sdkSubmitInfo(Activity activity, Object params, Object listener) {
        log.print("sdkSubmitInfo called.");
        if (activity == null || params == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkSubmitInfo api.");
        }

        eventSubscriber.setSubmitCallback(listener);

        if (!isInitialized()) {
            Bus.getDefault().post(SubmitEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(SubmitEvent.create(10005, "sdk not login."));
            return;
        }

        lifecycleHandler.submitInfo(activity, (HashMap<String, String>) params);
    }

    @Override
    public void sdkSwitchAccount(Activity activity, Object listener) {
        log.print("sdkSwitchAccount called.");
        if (activity == null || listener == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkSwitchAccount api.");
        }

        eventSubscriber.setSwitchCallback(listener);

        if (!isInitialized()) {
            Bus.getDefault().post(SwitchEvent.create(10005, "sdk not initial."));
            return;
        }

        // Logs the user out, hides the floating UI and stops the heartbeat before verification, so
        // the old session is torn down even if verification later fails. This path uses
        // LoginGuard.verify, whereas sdkLogin uses checkNetwork.
        setLoggedIn(false);
        Bus.getDefault().post(new HideEvent());
        heartbeat.stop();
        LoginGuard.verify(activity, new SwitchNetworkCallback(this, activity));
    }

    @Override
    public void sdkToUserCenter(Activity activity) {
        // Opens the web activity only when all three conditions hold; otherwise it does nothing
        // and reports nothing. Exceptions from building or starting the intent are printed and
        // swallowed.
        try {
            if (activity != null && isLoggedIn() && SdkApp.isSpecialVariant()) {
                Intent intent = new Intent();
                intent.putExtra("url", SdkPrefs.getWindowUrl());
                intent.putExtra("urlParams", UrlParams.getParams());
                intent.setClass(activity, TNWebActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoutCallback(Object callback) {
        log.print("setLogoutCallback called.");
        if (callback == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check setLogoutCallback api.");
        }

        eventSubscriber.setLogoutCallback(callback);
    }

    /**
     * Like the other setters, this is static and synchronized on the class, matching the getters
     * above.
     */
    public static synchronized void setLoggedIn(boolean loggedIn) {
        SdkApiImpl.loggedIn = loggedIn;
    }

    public static synchronized void setPendingLogin(boolean pendingLogin) {
        SdkApiImpl.pendingLogin = pendingLogin;
    }

    public static synchronized void setInitialized(boolean initialized) {
        SdkApiImpl.initialized = initialized;
    }

    /**
     * Not synchronized. It returns null until sdkInit has run.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Starts the PayHelper flow. FinishCallback gets this instance and the activity, so it can act
     * when the flow completes.
     */
    void checkRealName(Activity activity) {
        if (helper == null) {
            helper = new PayHelper();
        }
        helper.start(activity, new FinishCallback(this, activity));
    }

    void requestPermissions(Activity activity) {
        // Requests the storage and phone permission groups in one request;
        // PermissionResultCallback handles the outcome.
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.PHONE").callback(new PermissionResultCallback(this, activity)).request();
    }

    //处理延迟的登录
    void resumePendingLogin() {
        // Replays sdkLogin with the saved arguments. If init still has not finished, sdkLogin
        // simply parks them again; if nothing was saved, nothing happens.
        if (pendingLoginActivity != null && pendingLoginListener != null) {
            sdkLogin(pendingLoginActivity, pendingLoginListener);
        }
    }

    @Override
    public void sdkShowNotice(Activity activity, String noticeType, String serverId, String ext, Object callback) {
        log.print("sdkShowNotice called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkShowNotice api.");
        }


        eventSubscriber.setNoticeCallback(callback);
        if (!isInitialized()) {
            Bus.getDefault().post(UrlResultEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(UrlResultEvent.create(10005, "sdk not login."));
            return;
        }

        if (noticeManager != null) {
            noticeManager.openNotice(activity, noticeType, serverId, ext);
        }
    }

    @Override
    public void sdkShowNotice(Activity activity, String noticeType, String serverId, Object listener) {
        log.print("sdkShowNotice called.");
        if (activity == null || serverId == null) {
            throw new RuntimeException("tiny sdk exception. param contain null, please check sdkShowNotice api.");
        }

        eventSubscriber.setNoticeCallback(listener);


        if (!isInitialized()) {
            Bus.getDefault().post(UrlResultEvent.create(10005, "sdk not initial."));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(UrlResultEvent.create(10005, "sdk not login."));
            return;
        }

        if (noticeManager != null) {
            noticeManager.openNotice(activity, noticeType, serverId, null);
        }
    }

    @Override
    public void sdkVerifyIdCard(String name, String idCard, final Object callback) {

        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ReflectUtils.reflect(callback).method("onFail", 10005, "name or id is empty please check.");
            return;
        }

        if (!isLoggedIn()) {
            ReflectUtils.reflect(callback).method("onFail", 10005, "sdk not login.");
            return;
        }

        IdCardParams params = new IdCardParams(name, idCard);
        x.http().post(params, new VerifyCallback(this, callback));
    }

    @Override
    public void sdkBindAccount(Activity activity, String bindAction, Object callback) {
    }
}
