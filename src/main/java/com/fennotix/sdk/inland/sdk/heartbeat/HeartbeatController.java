/*
 * Drives a periodic server heartbeat for one activity. start or resume builds a PollingTask whose
 * tick listener calls requestHeartbeat, which posts PollingParams and hands the reply to
 * RequestCallback. That callback passes server-error payloads to handleResponse and then asks the
 * task to schedule the next tick. handleResponse either posts an AntiAddictionEvent on the bus,
 * when SdkPrefs says the game handles it, or shows a dialog on the held activity, with promptShown
 * allowing one prompt at a time. The running flag makes start and resume do nothing while polling,
 * and pause and stop do nothing while idle.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import android.app.Activity;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.request.params.PollingParams;
import com.fennotix.sdk.inland.sdk.SdkPrefs;
import com.fennotix.sdk.inland.own.common.TipsDialog;
import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;
import com.fennotix.sdk.inland.sdk.event.AntiAddictionEvent;

import org.json.JSONObject;

/**
 *
 * 心跳控制器，负责处理开启，暂停，恢复，结束轮询
 */
public class HeartbeatController {

    /**
     * Shared by every controller. It is read at each request and when start or resume builds a
     * task; 300 means one request every five minutes.
     */
    private static int intervalSeconds = 300;
    private Activity activity;
    PollingTask polling;
    private boolean running=false;
    /**
     * Package-private so the ConfirmDialog listeners can clear it; while it is true, responses
     * that would prompt show nothing.
     */
    boolean promptShown =false;

    public HeartbeatController(Activity activity) {
        this.activity = activity;
        this.promptShown=false;
        running=false;
        // One task per controller; create and createResumable rebuild its handler and runnable but
        // keep the delay that pause saved.
        polling=new PollingTask();
    }

    /**
     * Requests are chained one at a time, because only RequestCallback's tick posts the next run
     * after this request completes.
     */
    final void requestHeartbeat(){
        PollingParams params = new PollingParams(intervalSeconds);
        x.http().post(params, new RequestCallback(this));
    }


    /**
     * 开始轮询
     */
    public void start() {
        if (running) {
            return;
        }
        running=true;

        // create ignores any delay saved by pause, so the first request comes a full interval
        // after start.
        polling.create(intervalSeconds).setListener(new HeartbeatListener(this)).start();
    }

    /**
     * 恢复轮询
     */
    public void resume() {
        if (running) {
            return;
        }
        running=true;

        // createResumable lets start reuse the delay saved by pause. For example, pausing 100 s
        // into a 300 s interval leaves 200000 ms, so the next request comes 200 s after resume.
        polling.createResumable(intervalSeconds).setListener(new HeartbeatRetryListener(this)).start();
    }

    /**
     * 暂停轮询
     */
    public void pause() {
        if (!running) {
            return;
        }
        running=false;

        // Keeps the unexpired part of the interval for a later resume.
        polling.pause();
    }

    /**
     * 停止轮询
     */
    public void stop() {
        if (!running) {
            return;
        }
        running=false;

        // stop clears the saved delay, so a resume after stop waits a full interval, like start.
        polling.stop();
    }

    /**
     * A change applies to the next request's params and to tasks built afterwards; a run already
     * posted keeps its old delay.
     */
    public static void setIntervalSeconds(int intervalSeconds) {
        HeartbeatController.intervalSeconds = intervalSeconds;
    }

    /**
     * 心跳返回数据处理：按返回码分发事件或弹出提示
     */
    void handleResponse(String serverData) {
        // A parse failure, such as a missing code or info key, is printed and the response is
        // dropped; the caller still ticks afterwards.
        try {
            JSONObject dataObject = new JSONObject(serverData);
            int code = dataObject.getInt("code");
            final String info = dataObject.getString("info");
            // For codes 1, 2, -111, -112 and -113, the event goes to the bus when the game handles
            // anti-addiction; otherwise a dialog appears only if no prompt is showing.
            switch (code) {
                case 1:
                    if (SdkPrefs.isAntiAddictionByGame()) {
                        Bus.getDefault().post(AntiAddictionEvent.create(0, true, info));
                        break;
                    } else {
                        if (promptShown) return;
                        promptShown = true;
                        ConfirmDialog.show(activity, false, new PromptDismissListener(this));
                    }
                    break;
                case 2:
                    if (SdkPrefs.isAntiAddictionByGame()) {
                        Bus.getDefault().post(AntiAddictionEvent.create(0, false, info));
                    } else {
                        if (promptShown) return;
                        promptShown = true;
                        ConfirmDialog.show(activity, true, new PromptConfirmListener(this));
                    }
                    break;
                case -111:
                    if (SdkPrefs.isAntiAddictionByGame()) {
                        Bus.getDefault().post(AntiAddictionEvent.create(1, info));
                    } else {
                        if (promptShown) return;
                        promptShown = true;
                        TipsDialog.showTips(activity, info);
                    }
                    break;
                case -112:
                    if (SdkPrefs.isAntiAddictionByGame()) {
                        Bus.getDefault().post(AntiAddictionEvent.create(2, info));
                    } else {
                        if (promptShown) return;
                        promptShown = true;
                        TipsDialog.showTips(activity, info);
                    }
                    break;
                case -113:
                    if (SdkPrefs.isAntiAddictionByGame()) {
                        Bus.getDefault().post(AntiAddictionEvent.create(0, true, info));
                    } else {
                        if (promptShown) return;
                        promptShown = true;
                        // Code -113 shows a tip and then a confirm dialog, and
                        // PromptCancelListener clears promptShown when the dialog is answered.
                        TNViewUtils.sdkShowTips(activity, info);
                        ConfirmDialog.show(activity, false, new PromptCancelListener(this));
                    }
                    break;
                // Unknown codes skip the SdkPrefs check and always try to show the tips dialog.
                default:
                    if (promptShown) return;
                    promptShown = true;
                    TipsDialog.showTips(activity, info);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
