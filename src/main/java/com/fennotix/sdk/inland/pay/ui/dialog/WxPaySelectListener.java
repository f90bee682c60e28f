/*
 * Click handler for the WECHAT_PAY row, the mirror of the alipay one: it sets payMode and marks
 * its own image selected and the alipay image normal.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.inland.pay.ui.PayManager;

class WxPaySelectListener implements View.OnClickListener {
    final PayDialog dialog;
    WxPaySelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Same value setUiBeforeShow picks outside test mode, so tapping here before any other row
        // changes nothing visible.
        PayManager.payMode = PayManager.WECHAT_PAY;
        dialog.wxSelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_select", dialog.mContext));
        dialog.alipaySelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_normal", dialog.mContext));
    }
}
