/*
 * Runs a repeating one-shot timer on a Handler. start posts a TaskRunnable that calls the
 * listener's onTick, and the next post happens only when tick fires the Trigger observable, whose
 * TickObserver re-posts the runnable. lastTickTime doubles as a running flag: pause and stop zero
 * it, so a late tick reschedules nothing. pause stores the unexpired part of the interval, which
 * start reuses only after createResumable. create or createResumable must come before start, pause
 * or stop, which throw otherwise.
 */
package com.fennotix.sdk.inland.sdk.heartbeat;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * 轮询任务封装
 */
public class PollingTask {
    private static final String TAG = "PollingTask";

    //默认轮询间隔：单位秒
    private static final int DEFAULT_INTERVAL = 5;

    /**
     * new Handler() with no arguments binds to the Looper of the thread that calls create or
     * createResumable, so every run and re-post happens on that thread.
     */
    private Handler handler;
    private TaskRunnable task;
    /*任务开始执行时刻*/
    private long lastTickTime = 0;
    /*上一次任务暂停到该任务再执行的时间间隔*/
    private long remainingMillis = 0;

    /*当任务被重新激活时，是否沿用之前剩余的延时时间*/
    private boolean usePendingDelay = false;

    /**
     * Seconds times 1000 are computed as an int before widening, so 300 gives 300000; a value
     * above 2147483 seconds overflows.
     */
    private long intervalMillis;

    private Trigger trigger;
    private TickObserver observer;
    private TickListener listener;

    /**
     * Builds a fresh five-second task that ignores any saved delay.
     */
    PollingTask createDefault() {
        create(DEFAULT_INTERVAL);
        return this;
    }

    /**
     * 设置以秒为单位的时间间隔
     */
    PollingTask setIntervalSeconds(int interval) {
        // Changes only the stored interval; a run already posted keeps its delay, and the new
        // value applies at the next post.
        this.intervalMillis = interval * 1000;
        return this;
    }

    /**
     * 创建轮询任务
     */
    PollingTask create(int interval) {
        // Differs from createResumable only in usePendingDelay; remainingMillis is not reset here.
        intervalMillis = interval * 1000;
        handler = new Handler();
        task = new TaskRunnable(this);
        observer = new TickObserver();
        trigger = new Trigger();
        // Without this observer, tick would reschedule nothing and polling would stop after one
        // run.
        trigger.addObserver(observer);
        //创建新的任务
        usePendingDelay = false;
        return this;
    }

    PollingTask createResumable(int interval) {
        intervalMillis = interval * 1000;
        handler = new Handler();
        task = new TaskRunnable(this);
        observer = new TickObserver();
        trigger = new Trigger();
        trigger.addObserver(observer);
        //复用之前的任务
        usePendingDelay = true;
        return this;
    }

    /**
     * 设置轮询监听
     */
    PollingTask setListener(TickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 停止轮询,重置相关状态
     */
    void stop() {
        // Both are set only by create or createResumable.
        if (null == handler || null == task) {
            throw new RuntimeException("please call createTask method create polling task!");
        }
        // Clearing lastTickTime makes a tick for a request still in flight post nothing.
        remainingMillis = 0;
        lastTickTime = 0;
        handler.removeCallbacks(task);
    }

    /**
     * 暂停轮询计时，不会重置相关状态
     */
    void pause() {
        if (null == handler || null == task) {
            throw new RuntimeException("please call createTask method create polling task!");
        }
        // Only a running task saves a delay, so pausing twice or after stop keeps the earlier
        // value. For example, an interval of 300000 ms whose last tick was 120000 ms ago saves
        // 180000 ms. If more than the interval has passed, the value goes negative, and start then
        // falls back to a full interval.
        if (lastTickTime > 0) {
            remainingMillis = intervalMillis - (System.currentTimeMillis() - lastTickTime);
        }
        // The remaining delay is kept; the tick time is cleared as stop clears it.
        lastTickTime = 0;
        handler.removeCallbacks(task);
    }

    /**
     * 开始计时
     */
    PollingTask start() {
        if (null == handler || null == task) {
            throw new RuntimeException("please call createTask method create polling task!");
        }
        // Rejects zero and negative intervals, including overflowed ones.
        if (intervalMillis <= 0) {
            throw new RuntimeException("please set HeartBeatRate by setHearBeatRate method!");
        }
        // Removing first keeps at most one run pending when start is called again.
        handler.removeCallbacks(task);
        //开始计时
        lastTickTime = System.currentTimeMillis();
        // The saved delay is used only when resuming and when it is within (0, interval];
        // otherwise the full interval is used.
        if (usePendingDelay && remainingMillis > 0 && remainingMillis <= intervalMillis) {
            //复用之前的时间并发送延时
            handler.postDelayed(task, remainingMillis);
        } else {
            //否则重新轮询
            handler.postDelayed(task, intervalMillis);
        }
        // Reuse happens once, so a later start without createResumable waits the full interval.
        usePendingDelay = false;
        return this;
    }

    /**
     * Called after every heartbeat reply, whether it succeeded or failed, to post the next run.
     */
    void tick() {
        trigger.fire();
    }

    private class Trigger extends Observable {
        public void fire() {
            setChanged();
            notifyObservers();
        }
    }

    private class TickObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // A tick whose request was on its way when polling stopped or paused posts nothing,
            // and one after a restart replaces the task already posted.
            if (lastTickTime == 0) {
                return;
            }
            lastTickTime = System.currentTimeMillis();
            // Removing first keeps a single run pending, even if a restart has already posted one.
            handler.removeCallbacks(task);
            handler.postDelayed(task, intervalMillis);
        }
    }

    private class TaskRunnable implements Runnable {
        private WeakReference<PollingTask> ownerRef;

        TaskRunnable(PollingTask owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            PollingTask owner = ownerRef.get();
            // With no listener, no request is sent and nothing calls tick, so polling stops after
            // this run.
            if (owner != null && owner.listener != null) {
                owner.listener.onTick(owner);
            }
        }
    }

    public interface TickListener {
        void onTick(PollingTask task);
    }
}
