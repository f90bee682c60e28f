/*
 * Countdown for GameExitHelper. Ticks do nothing, and on expiry it hands the rest of the shutdown
 * to a FinishRunnable on the helper's main-thread handler.
 */
package com.fennotix.sdk.inland.sdk.common;

import android.os.CountDownTimer;

/**
 * 倒计时
 */
class ExitCountDownTimer extends CountDownTimer {

    final GameExitHelper manager;

    ExitCountDownTimer(GameExitHelper manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // FinishRunnable sets handler to null once it has run, so a later expiry posts nothing.
        if (manager.handler != null) {
            manager.handler.post(new FinishRunnable(this));
        }
    }
}
