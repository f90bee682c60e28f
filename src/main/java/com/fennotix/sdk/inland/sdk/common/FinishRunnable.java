package com.fennotix.sdk.inland.sdk.common;

class FinishRunnable implements Runnable {

    final ExitCountDownTimer timerHolder;
    FinishRunnable(ExitCountDownTimer timer) {
        timerHolder = timer;
    }

    @Override
    public void run() {
        // This is set even when finishing is deferred, so that onForegroundEvent finishes later if
        // the app is in the background now.
        timerHolder.manager.timerExpired = true;
        if (!timerHolder.manager.inBackground) {
            timerHolder.manager.finish();
        }
        if (timerHolder.manager.exitTimer != null) {
            timerHolder.manager.exitTimer.cancel();
            timerHolder.manager.exitTimer = null;
        }
        timerHolder.manager.handler.removeCallbacksAndMessages(null);
        timerHolder.manager.handler = null;
    }
}
