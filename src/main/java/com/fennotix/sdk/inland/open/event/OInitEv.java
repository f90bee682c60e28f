/*
 * Carries the outcome of SDK initialisation: ret is 0 for success and 1 for failure, and a code
 * and message are filled only on failure. Instances come only from the two static factories, each
 * picking the private constructor that sets ret, and toString renders all three fields as a JSON
 * object.
 */
package com.fennotix.sdk.inland.open.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化EV类
 */
public class OInitEv {

    //状态 成功:0 失败:1
    private int ret = 0;

    //初始化的码
    private int initCode;
    //初始化消息
    private String initMsg;

    /**
     * A success leaves initCode at 0 and initMsg null, so ret, not the code, tells the two cases
     * apart.
     */
    private OInitEv() {
        ret = 0;
    }

    private OInitEv(int initCode, String initMsg) {
        ret = 1;
        this.initCode = initCode;
        this.initMsg = initMsg;
    }

    public static OInitEv getFail(int initCode, String initMsg) {
        return new OInitEv(initCode, initMsg);
    }

    public static OInitEv getSucc() {
        return new OInitEv();
    }

    public int getInitCode() {
        return initCode;
    }

    public String getInitMsg() {
        return initMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", ret);
            jsonObject.put("initCode",initCode);
            jsonObject.put("initMsg",initMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, falling back to Object's class-and-hash
        // text.
        return super.toString();
    }
}
