/*
 * Runs one exit check with the server and, when the game must close, shows a web notice with a
 * countdown before calling back. start builds a helper, registers it on the bus and posts a
 * MaintainParams request; StartCallback passes the reply to handleResponse. A countdown starts
 * only when the reply has enter 0, a positive left and a non-empty url, and an activity is
 * current: this opens a non-cancelable WebNoticeDialog and an ExitCountDownTimer. A reply without
 * these, a parse error or a request error calls the finish listener right away. When the timer
 * ends, FinishRunnable calls finish, or leaves it to onForegroundEvent if the app is in the
 * background.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.request.params.MaintainParams;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.sdk.inland.sdk.event.BackgroundEvent;
import com.fennotix.sdk.inland.sdk.event.ForegroundEvent;

import org.json.JSONObject;

/**
 * 退出
 */
public class GameExitHelper {

    /**
     * Callback for the end of the exit flow, reached either without a countdown or through finish
     * after one.
     */
    public interface FinishListener {
        void onFinish();
    }

    /**
     * 请求地址
     */
    private void requestExitInfo() {
        // Registered before the request so background and foreground changes are tracked during
        // the countdown. finish() unregisters, and so does a reply that needs no countdown.
        Bus.getDefault().register(this);
        MaintainParams params = new MaintainParams();
        x.http().post(params, new StartCallback(this));

    }

    /**
     * Main-looper handler created only when a countdown starts. FinishRunnable clears its queue
     * and sets it to null.
     */
    Handler handler = null;

    private WebNoticeDialog webDialog = null;

    CountDownTimer exitTimer = null;

    FinishListener finishListener = null;

    /**
     * Static entry point. A null listener is accepted, since every call to it is null-checked.
     */
    public static void start(FinishListener listener) {
        GameExitHelper manager = new GameExitHelper();
        manager.finishListener = listener;
        manager.requestExitInfo();
    }

    /**
     * Kept current by the bus receivers below. FinishRunnable reads it to decide whether to finish
     * right away.
     */
    boolean inBackground = false;
    /**
     * Set when the countdown ends, so that a later return to the foreground still finishes.
     */
    boolean timerExpired = false;

    /**
     * 处理结果
     */
    void handleResponse(ApiResponse response) {
        try {
            JSONObject dataObj = new JSONObject(response.data);
            //进入
            int enter = dataObj.getInt("enter");
            // Only enter 0 can start a countdown; any other value falls through to the immediate
            // finish.
            if (enter == 0) {
                String url = dataObj.getString("url");
                //倒计时
                long left = dataObj.getLong("left");
                // left is in seconds: left 30 gives a 30000 ms timer ticking every 1000 ms. A zero
                // or negative left, an empty url or no current activity skips the countdown.
                if (left > 0 && !TextUtils.isEmpty(url) && SdkApiImpl.getCurrentActivity() != null) {
                    showWebDialog(SdkApiImpl.getCurrentActivity(), url);
                    handler = new Handler(Looper.getMainLooper());
                    exitTimer = new ExitCountDownTimer(this, left * 1000, 1000);
                    exitTimer.start();
                    // Returning here keeps the bus registration, so the background and foreground
                    // receivers work during the countdown.
                    return;
                }
            }
        } catch (Exception e) {
            // A missing key or bad JSON lands here and is treated like a reply that needs no
            // countdown.
            e.printStackTrace();
        }
        //无需倒计时或异常
        Bus.getDefault().unregister(this);
        if (finishListener != null) {
            finishListener.onFinish();
        }

    }

    /**
     * 显示web页面
     *
     * @param activity 当前页面
     * @param url      地址
     */
    private void showWebDialog(Activity activity, String url) {
        // Replaces any dialog this helper is already showing.
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
        webDialog = null;
        webDialog = new WebNoticeDialog(activity, url, false);
        // Back in the web view posts an exit event instead of closing the page. The label comes
        // from the string resource tn_in_exit_game.
        webDialog.setBackCallback(new BackExitCallback(this), SdkApiImpl.getCurrentActivity().getString(ResUtil.getStringID("tn_in_exit_game", SdkApiImpl.getCurrentActivity())));
        webDialog.show();
    }

    /**
     * 关闭
     */
    final void finish() {
        Bus.getDefault().unregister(this);
        if (webDialog != null && webDialog.isShowing()) {
            webDialog.dismiss();
        }
        webDialog = null;
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * 返回前台
     *
     * @param event
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onForegroundEvent(ForegroundEvent event) {
        inBackground = false;
        // If the countdown expired while the app was in the background, finishing was deferred
        // until this point.
        if (timerExpired) {
            finish();
        }
    }

    /**
     * 切换后台
     *
     * @param event
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBackgroundEvent(BackgroundEvent event) {
        inBackground = true;
    }
}
