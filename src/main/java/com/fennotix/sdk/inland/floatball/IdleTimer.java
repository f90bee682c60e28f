/*
 * Countdown that ignores its ticks and, when it finishes, starts the ball's spin and hide through
 * rotator, unless release has already cleared rotator.
 */
package com.fennotix.sdk.inland.floatball;

import android.os.CountDownTimer;

/**
 * description: 闲置计时器.
 **/
class IdleTimer extends CountDownTimer {
    final FloatBall ball;

    IdleTimer(FloatBall ball, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ball = ball;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (ball.rotator != null) {
            ball.rotator.start();
        }
    }
}
