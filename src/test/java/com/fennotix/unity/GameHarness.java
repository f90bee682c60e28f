package com.fennotix.unity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennotix.sdk.api.TNSDKApi;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.common.task.PriorityExecutor;
import com.fennotix.sdk.framework.xutils.http.HttpTask;
import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.stub.server.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Plays the Unity engine's part in a Robolectric test.
 * <pre>
 * GameHarness game = GameHarness.launch();   // server stand-in started and reset, UMainActivity up
 * game.activity.uInit();                      // call the bridge as the game does
 * String data = game.awaitUnity("OnSdkInitSuc", 5000);  // next message of that name, its payload
 * game.init();                                // uInit, then wait until the SDK is ready
 * game.awaitRequests("/role/info", 1, 5000);  // what the server stand-in received
 * game.login("alice", "pw1");                 // the login dialog's account page (account made with
 *                                             // PlatformServer.addAccount); returns OnSdkLoginSuc's payload
 * game.click("exit_btn");                     // a view of the latest dialog, by id name
 * game.close();                               // in @After: finish the activity, forget the SDK
 * </pre>
 * Messages are what UnityPlayer.UnitySendMessage logged under the tag "Unity"
 * ("UsdkSDKCallBack.OnSdkInitSuc: {...}"); each awaitUnity call returns the next one of that method.
 * The SDK keeps its state in statics, so launch() starts each test from a fresh SDK.
 */
public class GameHarness {

    public final ActivityController<UMainActivity> controller;
    public final UMainActivity activity;
    private final Map<String, Integer> seen = new HashMap<>();

    private GameHarness() {
        // The player allows the SDK's permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(UMainActivity.class).setup();
        activity = controller.get();
    }

    public static GameHarness launch() throws Exception {
        PlatformServer.start();
        PlatformServer.reset();
        resetSdk();
        return new GameHarness();
    }

    private static void resetSdk() throws Exception {
        Field api = TNSDKApi.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
        Field receivers = Bus.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((List<?>) receivers.get(Bus.getDefault())).clear();
        SdkApiImpl.setInitialized(false);
        SdkApiImpl.setLoggedIn(false);
        SdkApiImpl.setPendingLogin(false);
        SdkPrefs.clearLoginState();
    }

    /**
     * Runs what is due on the main looper, then lets its clock go on 50 ms (dialog animations
     * and delays).
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Payloads of every message of this method received so far.
     */
    public List<String> unity(String method) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            String msg = item.msg;
            String rest = msg.substring(msg.indexOf('.') + 1);
            if (rest.startsWith(method + ": ")) {
                result.add(rest.substring(method.length() + 2));
            }
        }
        return result;
    }

    /**
     * Runs the main looper until the next message of this method arrives; fails after timeoutMs.
     */
    public String awaitUnity(String method, long timeoutMs) throws InterruptedException {
        int index = seen.containsKey(method) ? seen.get(method) : 0;
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            List<String> got = unity(method);
            if (got.size() > index) {
                seen.put(method, index + 1);
                return got.get(index);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + method + " within " + timeoutMs + " ms; Unity got "
                        + ShadowLog.getLogsForTag("Unity").size() + " messages");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Initializes the SDK as the game does and waits until it is ready (maintenance check done).
     */
    public void init() throws InterruptedException {
        activity.uInit();
        awaitUnity("OnSdkInitSuc", 5000);
        long end = System.currentTimeMillis() + 5000;
        while (!SdkApiImpl.isInitialized() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the server stand-in has received count requests on path (see
     * PlatformServer.requests); fails after timeoutMs.
     */
    public List<Map<String, String>> awaitRequests(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (PlatformServer.requests(path).size() < count) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("fewer than " + count + " requests on " + path + " within " + timeoutMs + " ms");
            }
            idle();
            Thread.sleep(10);
        }
        return PlatformServer.requests(path);
    }

    /**
     * Logs in on the login dialog's account page, as the player does (uLogin: the first call logs
     * in, later ones switch account); returns the OnSdkLoginSuc payload.
     */
    public String login(String uname, String pwd) throws InterruptedException {
        activity.uLogin();
        awaitView("account_login_btn", 5000).performClick();
        idle();
        ((TextView) view("user_et")).setText(uname);
        ((TextView) view("pwd_et")).setText(pwd);
        click("login_btn");
        return awaitUnity("OnSdkLoginSuc", 5000);
    }

    /**
     * Opens the user centre (uToUserCenter) and logs out there, as the player does; returns once the
     * game got OnSdkLogout.
     */
    public void logOutInUserCentre() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.uToUserCenter();
        Activity page = Robolectric.buildActivity(TNWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView web = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page, "webViewHolder"),
                "getSdkWebView");
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("tiny_sdk_user_h5"), "switchUser");
        awaitView("tn_fw_confirm_btn", 5000).performClick();
        awaitUnity("OnSdkLogout", 5000);
    }

    public View awaitView(String idName, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            try {
                return view(idName);
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            Thread.sleep(10);
        }
    }

    public View view(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " in the latest dialog");
        }
        return view;
    }

    public void click(String idName) {
        view(idName).performClick();
        idle();
    }

    public void close() {
        // Replies still on their way belong to this test: let them arrive before the game closes.
        try {
            Field shared = HttpTask.class.getDeclaredField("POOL");
            shared.setAccessible(true);
            Field pool = PriorityExecutor.class.getDeclaredField("pool");
            pool.setAccessible(true);
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) pool.get(shared.get(null));
            long end = System.currentTimeMillis() + 5000;
            while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
        activity.finish();
        controller.pause().stop().destroy();
    }
}
