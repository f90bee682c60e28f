/*
 * Carries the result of a login attempt. getSucc keeps the user info with ret 0, and getFail keeps
 * a code and message with ret 1; fields of the other outcome stay at their defaults, 0 or null.
 * The constructors are private, so the factories are the only way to build one, and toString
 * serializes every field into a JSON string.
 */
package com.fennotix.sdk.inland.open.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆EV类
 */
public class OLoginEv {

    //状态 成功:0 失败:1
    private int ret = 0;
    //登陆的码
    private int loginCode;
    //登陆消息
    private String loginMsg;
    //用户信息
    private String userInfo;

    private OLoginEv(String userInfo) {
        ret = 0;
        this.userInfo = userInfo;
    }

    private OLoginEv(int loginCode, String loginMsg) {
        ret = 1;
        this.loginCode = loginCode;
        this.loginMsg = loginMsg;
    }

    /**
     * 得到一个fail的
     */
    public static OLoginEv getFail(int loginCode, String loginMsg) {
        return new OLoginEv(loginCode, loginMsg);
    }

    /**
     * 得到一个succ的
     */
    public static OLoginEv getSucc(String userInfo) {
        return new OLoginEv(userInfo);
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getRet() {
        return ret;
    }

    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", ret);
            // JSONObject.put removes the key when the value is null, so a failure's JSON has no
            // userInfo and a success's has no loginMsg, while ret and loginCode always appear.
            jsonObject.put("userInfo", userInfo);
            jsonObject.put("loginCode",loginCode);
            jsonObject.put("loginMsg",loginMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
