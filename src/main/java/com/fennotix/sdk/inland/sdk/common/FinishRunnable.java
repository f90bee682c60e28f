/*
 * Runs on the main thread when the exit countdown expires. It marks the countdown expired and
 * finishes at once unless the app is in the background, then stops the timer and clears the
 * handler.
 */
package com.fennotix.sdk.inland.sdk.common;

class FinishRunnable implements Runnable {

    final ExitCountDownTimer timer;
    FinishRunnable(ExitCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.manager.timerExpired = true;
        // In the background, finishing is deferred; onForegroundEvent sees timerExpired and
        // finishes then.
        if (!timer.manager.inBackground) {
            timer.manager.finish();
        }
        if (timer.manager.exitTimer != null) {
            timer.manager.exitTimer.cancel();
            timer.manager.exitTimer = null;
        }
        timer.manager.handler.removeCallbacksAndMessages(null);
        timer.manager.handler = null;
    }
}
