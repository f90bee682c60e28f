/*
 * Runs the resend countdown and posts each tick, with the remaining milliseconds, and the finish
 * event as tasks on the view's main-looper handler, so their work runs on the UI thread.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

    final PhoneLoginView loginView;

    CodeCountDownTimer(PhoneLoginView loginView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginView = loginView;
    }

    @Override
    public void onFinish() {
        loginView.mainHandler.post(new ResetSmsButtonTask(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        loginView.mainHandler.post(new CountdownTickTask(this, millisUntilFinished));
    }
}
