/*
 * Carries the result of a payment. getSucc stores the pay info with ret 0, and getFail stores a
 * code and message with ret 1, leaving the other outcome's fields at 0 or null. The private
 * constructors make the factories the only way in, and toString emits every field as JSON.
 */
package com.fennotix.sdk.inland.open.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付EV类
 */
public class OPayEv {

    //状态 成功:0 失败:1
    private int ret = 0;

    //支付的码
    private int payCode;
    //支付消息
    private String payMsg;
    //支付信息
    private String payInfo;

    private OPayEv(String payInfo) {
        ret = 0;
        this.payInfo = payInfo;
    }

    private OPayEv(int payCode, String payMsg) {
        ret = 1;
        this.payCode = payCode;
        this.payMsg = payMsg;
    }

    /**
     * 得到一个fail的
     */
    public static OPayEv getFail(int payCode, String payMsg) {
        return new OPayEv(payCode, payMsg);
    }

    /**
     * 得到一个succ的
     */
    public static OPayEv getSucc(String payInfo) {
        return new OPayEv(payInfo);
    }

    public int getPayCode() {
        return payCode;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayMsg() {
        return payMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", ret);
            // A null value makes put drop the key, so success output lacks payMsg and failure
            // output lacks payInfo; ret and payCode are always written.
            jsonObject.put("payInfo", payInfo);
            jsonObject.put("payCode",payCode);
            jsonObject.put("payMsg",payMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
