/*
 * Requests a pay order from the server and merges the reply into the caller's parameter map. pay
 * stores the activity, map and listener on the instance, then posts an OrderIndexParams request.
 * PayRequestCallback later calls parsePayOrder with the response data, or handles the failure
 * itself. On success the listener receives the same map, now holding the order id and any
 * non-empty optional fields; otherwise a PayEvent is posted on the bus.
 */
package com.fennotix.sdk.inland.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.request.params.OrderIndexParams;
import com.fennotix.sdk.inland.sdk.event.PayEvent;

import java.util.HashMap;

import org.json.JSONObject;

public class PayOrderHandler {

    /**
     * This is the caller's own map, and parsePayOrder writes into it, so the caller sees the added
     * entries.
     */
    private HashMap<String, String> payParams;
    Activity activity;
    PayOrderListener listener;

    /**
     * Each call replaces the stored activity, map and listener, and parsePayOrder uses whichever
     * of them are stored when the reply arrives.
     */
    public void pay(Activity activity, HashMap<String, String> params, PayOrderListener payOrderListener) {
        this.activity = activity;
        this.payParams = params;
        this.listener = payOrderListener;
        requestPayOrder(params);
    }

    private void requestPayOrder(HashMap<String, String> params) {
        OrderIndexParams orderIndexParams = new OrderIndexParams(params);
        x.http().post(orderIndexParams, new PayRequestCallback(this, params));
    }

    void parsePayOrder(String resp) {
        try {
            JSONObject jsObj = new JSONObject(resp);
            // moid is required: without it getString throws and the catch posts 10004. The other
            // five keys are optional and stay null when absent.
            String moid = jsObj.getString("moid");
            String pay = null;
            if (jsObj.has("pay")) {
                pay = jsObj.getString("pay");
            }
            String dradio = null;
            if (jsObj.has("dradio")) {
                dradio = jsObj.getString("dradio");
            }
            String dcn = null;
            if (jsObj.has("dcn")) {
                dcn = jsObj.getString("dcn");
            }
            String gname = null;
            if (jsObj.has("gname")) {
                gname = jsObj.getString("gname");
            }
            String pdata = null;
            if (jsObj.has("pdata")) {
                pdata = jsObj.getString("pdata");
            }
            // An empty moid skips the merge. Keys map as pay to payMUrl, dradio to payMRate, dcn
            // to payGoodsName, gname to payGameName and pdata to payMData, each one only when
            // non-empty.
            if (!TextUtils.isEmpty(moid)) {
                payParams.put("payMOrderId", moid);
                if (!TextUtils.isEmpty(pay)) {
                    payParams.put("payMUrl", pay);
                }
                if (!TextUtils.isEmpty(dradio)) {
                    payParams.put("payMRate", dradio);
                }
                if (!TextUtils.isEmpty(dcn)) {
                    payParams.put("payGoodsName", dcn);
                }
                if (!TextUtils.isEmpty(gname)) {
                    payParams.put("payGameName", gname);
                }
                if (!TextUtils.isEmpty(pdata)) {
                    payParams.put("payMData", pdata);
                }
                if (listener != null) {
                    listener.onPayOrder(payParams);
                    // This return keeps a delivered order from also posting the 10005 event below.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown by the listener's onPayOrder also land here and are reported as
            // 10004.
            Bus.getDefault().post(PayEvent.create(10004, "parse data error, exception --> " + e.toString()));
            return;
        }
        // Reached when no order id came back or no listener is set
        Bus.getDefault().post(PayEvent.create(10005, "m pay flow error."));
    }

    public interface PayOrderListener {
        void onPayOrder(HashMap<String, String> params);
    }
}
