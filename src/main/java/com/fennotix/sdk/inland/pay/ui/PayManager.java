/*
 * Runs one payment flow. init stores the activity and order parameters and shows the pay dialog,
 * then pay() posts either a real order or a test order through x.http(). A real order's response
 * goes to handlePrepay, which starts WeChat Pay when the data parses as a JSON object and Alipay
 * otherwise. The listener and confirm callbacks in this package call back into showSuccess,
 * showError and dismissDialog. Outcomes are posted on the default Bus as PayEvent objects, and
 * showSuccess and showError clear the static PayDialog paying flag.
 */
package com.fennotix.sdk.inland.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fennotix.sdk.framework.view.common.TNViewUtils;
import com.fennotix.sdk.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.core.DefaultSDKApi;
import com.fennotix.sdk.inland.sdk.event.PayEvent;
import com.fennotix.sdk.inland.exception.ServerRejectException;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.pay.ui.helper.alipay.AlipayPayManager;
import com.fennotix.sdk.inland.pay.ui.helper.alipay.AlipayPayRequest;
import com.fennotix.sdk.inland.pay.ui.dialog.PayDialog;
import com.fennotix.sdk.inland.own.pay.helper.wx.WechatPayHelper;
import com.fennotix.sdk.inland.own.pay.helper.wx.WechatPayManager;
import com.fennotix.sdk.inland.request.params.PayCallbackParams;
import com.fennotix.sdk.inland.request.params.SpayOrderParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one payment: it shows the pay dialog, places the order and reports every outcome on the
 * Bus as a PayEvent.
 */
public class PayManager {
    private static final String LOG_TAG = "TPay";

    private Context context;
    private PayDialog dialog;

    private HashMap<String, String> params;

    public final static String WECHAT_PAY = "wxpay";
    public final static String ALIPAY = "alipay";

    public final static String TEST_MODE = "test";

    /**
     * This field is static, so one value is shared by all instances. pay() calls equals on it and
     * requestOrder passes it into the order request, so it must be non-null when pay() runs.
     */
    public static String payMode = "";

    /**
     * This field is package-private so the listeners can reach it through owner.activity when they
     * show confirm prompts.
     */
    Activity activity;

    public PayManager(Context context) {
        this.context = context;
    }

    /**
     * Call this before pay(), because both creating the dialog and building either order request
     * read params.
     */
    public void init(Activity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;

        showPayDialog();
    }

    public void pay() {
        //测试订单
        if (payMode.equals(TEST_MODE)) {
            requestTestOrder();
        } else {
            requestOrder();
        }
    }

    /**
     * 显示支付页面
     */
    private void showPayDialog() {
        // An earlier dialog is closed first, so repeated init calls leave only one pay dialog on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

        boolean payTestEv = false;
        // Only the exact string "true" enables the flag, so "TRUE" or a missing key leaves it
        // false.
        if (params.containsKey("payTestEv")) {
            payTestEv = params.get("payTestEv").equals("true");
        }

        dialog = new PayDialog(activity, this, params.get("payOrderName"), params.get("payMoney"), payTestEv);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    /**
     * This can run more than once: the field is cleared even when nothing is showing, and later
     * calls find it null and do nothing.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 下单请求
     */
    private void requestOrder() {
        SpayOrderParams request = new SpayOrderParams(params, payMode);
        x.http().post(request, new PrepayCallback(this));
    }

    /**
     * 下单测试订单
     */
    private void requestTestOrder() {
        PayCallbackParams request = new PayCallbackParams(params);
        x.http().post(request, new TestOrderCallback(this));
    }

    /**
     * 处理支付错误
     */
    final void handleError(Throwable ex) {
        // A server rejection reports code 10001 with the server's own message. Any other failure
        // reports 10002 with the exception message, which may be null.
        if (ex instanceof ServerRejectException) {
            Bus.getDefault().post(PayEvent.error(10001, ((ServerRejectException) ex).getServerMsg()));
        } else {
            Bus.getDefault().post(PayEvent.error(10002, ex.getMessage()));
        }

        dismissDialog();
    }

    /**
     * 支付成功提示
     */
    final void showSuccess(String msg) {
        // The success event is not posted here. SuccessConfirm posts it with msg only after the
        // user confirms the tip, then closes the dialog.
        PayDialog.setPaying(false);
        TNViewUtils.showTipsConfirm(activity, "您已支付成功！", new SuccessConfirm(this, msg));
    }

    /**
     * 显示支付失败错误信息
     */
    final void showError(int code, String msg) {
        PayDialog.setPaying(false);
        Bus.getDefault().post(PayEvent.error(code, msg));
        dismissDialog();
    }

    /**
     * 下单成功回调：数据为JSON时发起微信支付，否则作为支付宝订单信息发起支付宝支付
     */
    final void handlePrepay(ApiResponse result) {
        String data = result.data;
        // An empty or null body ends the flow with code 10001 and starts neither payment app.
        if (TextUtils.isEmpty(data)) {
            Bus.getDefault().post(PayEvent.error(10001, "server data is null."));
            dismissDialog();
            return;
        }

        try {
            // The data format picks the channel. A body such as {"appid":...} parses and goes to
            // WeChat Pay, while a non-JSON string like a=1&b=2 throws JSONException and is passed
            // to Alipay unchanged.
            JSONObject json = new JSONObject(data);
            startWechatPay(json);
        } catch (JSONException e) {
            startAlipay(data);
        }
    }

    /**
     * 微信支付
     */
    private void startWechatPay(JSONObject json) {
        try {
            // getString throws if any of the seven keys is missing, and the catch below turns that
            // into error 10005.
            String appId = json.getString("appid");
            String partnerId = json.getString("partnerid");
            String prepayId = json.getString("prepayid");
            String nonceStr = json.getString("noncestr");
            String timeStamp = json.getString("timestamp");
            String sign = json.getString("sign");
            String packValue = json.getString("package");
            //获取微信支付请求
            WechatPayHelper payHelper = new WechatPayHelper.PayBuilder()
                    .setActivity(activity)
                    .setAppId(appId)
                    .setPartnerId(partnerId)
                    .setPrepayId(prepayId)
                    .setPackageValue(packValue)
                    .setNonceStr(nonceStr)
                    .setTimeStamp(timeStamp)
                    .setSign(sign)
                    .setCallback(new WechatListener(this))
                    .build();
            //发起微信支付
            WechatPayManager.getInstance().pay(payHelper);
        } catch (Exception e) {
            e.printStackTrace();

            showError(10005, "微信，支付异常！");
        }
    }

    /**
     * 支付宝支付
     */
    private void startAlipay(String orderInfo) {
        try {
            AlipayPayRequest request = new AlipayPayRequest.AlipayPayRequestBuilder()
                    .setActivity(activity)
                    .setOrderInfo(orderInfo)
                    .setCallback(new AlipayListener(this))
                    .build();

            // Results arrive later through AlipayListener, which either shows success or asks the
            // user whether to retry.
            AlipayPayManager.getInstance().pay(request);
        } catch (Exception e) {
            e.printStackTrace();

            showError(10005, "支付宝，支付异常！");
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // activity is cleared here, so init must run again before this instance is reused, since
        // the dialog and prompts are given activity.
        dismissDialog();

        context = null;
        activity = null;
    }

    public static void log(String msg) {
        // Each message gets the "TPay --> " prefix and is written through the SDK logger.
        DefaultSDKApi.logger.print("TPay --> "+ msg);
    }
}
