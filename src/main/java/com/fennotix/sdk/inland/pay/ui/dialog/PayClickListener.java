/*
 * Pay-button handler that starts payment only while PayDialog.paying is false, then sets the flag
 * and schedules ClearPayingTask on the dialog's handler.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import android.view.View;

import com.fennotix.sdk.framework.view.common.TNViewUtils;

class PayClickListener implements View.OnClickListener{
    final PayDialog dialog;

    PayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(!PayDialog.paying){
            dialog.payment.pay();
            PayDialog.setPaying(true);
            // The flag is cleared after 3500 ms, so any tap in that window only shows a tip.
            dialog.mHandler.postDelayed(new ClearPayingTask(PayClickListener.this), 3500);
        }else {
            // 3.5s内连点无效
            TNViewUtils.sdkShowTips(dialog.activity, "支付进行中，请稍后");
        }
    }
}
