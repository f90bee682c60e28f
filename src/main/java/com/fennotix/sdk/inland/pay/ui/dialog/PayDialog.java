/*
 * Builds and wires the payment dialog. onCreateView inflates the layout and finds views by
 * resource name through ResUtil; setUiBeforeShow then resets state and attaches four click
 * listeners, which reach back into the package-visible fields. The chosen payment way lives in the
 * static PayManager.payMode and the tap guard in the static paying flag, both shared by every
 * PayDialog, so each show resets them.
 */
package com.fennotix.sdk.inland.pay.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.view.dialog.BaseDialog;
import com.fennotix.sdk.inland.pay.ui.PayManager;

public class PayDialog extends BaseDialog<PayDialog> {

    Activity activity;
    private String goodsName;
    private String money;
    private RelativeLayout closeLayout;
    private TextView goodsNameView;
    private TextView moneyView;
    private RelativeLayout wxPayLayout;
    private RelativeLayout alipayLayout;
    private Button payButton;
    private LinearLayout wayLayout;
    ImageView wxSelectImage;
    PayManager payment;
    ImageView alipaySelectImage;

    private boolean isTest = false;
    /**
     * Static, so a pay tap in one dialog also blocks taps in any other until the guard clears;
     * written through setPaying.
     */
    static boolean paying = false;
    /**
     * Bound to the main looper so the delayed ClearPayingTask runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public PayDialog(Activity activity, PayManager payment, String goodsName, String money, boolean isTest) {
        super(activity, false);
        this.activity = activity;
        this.payment = payment;
        this.goodsName = goodsName;
        this.money = money;
        this.isTest = isTest;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("tn_inp_pay_dialog", mContext), null);
        closeLayout = view.findViewById(ResUtil.getID("close_rl", mContext));
        goodsNameView = view.findViewById(ResUtil.getID("goods_name_tv", mContext));
        moneyView = view.findViewById(ResUtil.getID("money_tv", mContext));
        wxPayLayout = view.findViewById(ResUtil.getID("wx_pay_rl", mContext));
        alipayLayout = view.findViewById(ResUtil.getID("zfb_pay_rl", mContext));
        wxSelectImage = view.findViewById(ResUtil.getID("wx_select_img", mContext));
        alipaySelectImage = view.findViewById(ResUtil.getID("zfb_select_img", mContext));
        payButton = view.findViewById(ResUtil.getID("pay_btn", mContext));
        wayLayout = view.findViewById(ResUtil.getID("way_ll", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside taps and the back key cannot dismiss the dialog, so leaving goes through the
        // close button and its confirmation.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Clears a guard left by an earlier dialog whose 3500 ms task has not yet run.
        PayDialog.setPaying(false);
        // In test mode the way chooser is hidden and payMode is TEST_MODE; otherwise WECHAT_PAY is
        // the default, matching the images set just below.
        if (isTest) {
            wayLayout.setVisibility(View.GONE);
            PayManager.payMode = PayManager.TEST_MODE;
        } else {
            PayManager.payMode = PayManager.WECHAT_PAY;
            wayLayout.setVisibility(View.VISIBLE);
        }
        wxSelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_select", mContext));
        alipaySelectImage.setImageResource(ResUtil.getDrawableID("tn_inp_normal", mContext));
        goodsNameView.setText(this.goodsName);
        // The currency symbol string resource is prefixed to money, which is shown as passed,
        // without formatting.
        moneyView.setText(this.activity.getString(ResUtil.getStringID("tn_in_money_symbol", activity))  + this.money);
        closeLayout.setOnClickListener(new CancelPayClickListener(PayDialog.this));
        wxPayLayout.setOnClickListener(new WxPaySelectListener(PayDialog.this));
        alipayLayout.setOnClickListener(new AlipaySelectListener(PayDialog.this));
        payButton.setOnClickListener(new PayClickListener(PayDialog.this));
    }

    /**
     * Synchronized on the class, so writes from listeners and tasks are serialized.
     */
    public static synchronized void setPaying(boolean paying) {
        PayDialog.paying = paying;
    }
}
