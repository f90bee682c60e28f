/*
 * Runnable that writes the remaining whole seconds onto the code button of the timer's login view.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

class CountdownTickTask implements Runnable {
    final CodeCountDownTimer timer;
    final long millisUntilFinished;

    CountdownTickTask(CodeCountDownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        // Integer division drops the fraction, so 59900 ms shows as 59.
        timer.loginView.codeBtn.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重发");
    }
}
