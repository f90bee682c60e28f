/*
 * Click handler for the alipay row that makes alipay the selected payment way, both in state and
 * in the row images.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import android.view.View;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.inland.pay.ui.PayManager;

class AlipaySelectListener implements View.OnClickListener{
    final PayDialog dialog;

    AlipaySelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Static, so the choice affects whichever pay call runs next, not only this dialog.
        PayManager.payMode = PayManager.ALIPAY;
        dialog.alipaySelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_select", dialog.mContext));
        dialog.wxSelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_normal", dialog.mContext));
    }
}
