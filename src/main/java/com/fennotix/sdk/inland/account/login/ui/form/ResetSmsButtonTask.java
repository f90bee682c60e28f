/*
 * Restores the SMS code button to its idle look: clickable again, grey text, transparent
 * background, the get-code label and 12sp text size.
 */
package com.fennotix.sdk.inland.account.login.ui.form;

import android.graphics.Color;

import com.fennotix.sdk.framework.common.ResUtil;

class ResetSmsButtonTask implements Runnable {
    final CodeCountDownTimer timer;

    ResetSmsButtonTask(CodeCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.loginView.codeBtn.setClickable(true);
        timer.loginView.codeBtn.setTextColor(Color.parseColor("#999999"));
        // A missing drawable only logs the error, so the label and text size are still reset.
        try {
            timer.loginView.codeBtn.setBackgroundResource(ResUtil.getDrawableID("tn_fw_btn_bg_tran", timer.loginView.context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        timer.loginView.codeBtn.setText(ResUtil.getStringID("tn_in_get_phone_code", timer.loginView.context));
        timer.loginView.codeBtn.setTextSize(12.0F);
    }
}
