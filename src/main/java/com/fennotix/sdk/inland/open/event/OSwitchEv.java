/*
 * Carries the result of switching accounts. getSucc keeps the new user info with ret 0, and
 * getFail keeps a code and message with ret 1; fields of the other outcome keep their defaults, 0
 * or null. Construction goes only through these factories, and toString writes all fields as a
 * JSON string.
 */
package com.fennotix.sdk.inland.open.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换帐号EV类
 */
public class OSwitchEv {

    //状态 成功:0 失败:1
    private int ret = 0;

    //切换的码
    private int switchCode;
    //切换消息
    private String switchMsg;
    //切换用户信息
    private String userInfo;

    private OSwitchEv(String userInfo) {
        ret = 0;
        this.userInfo = userInfo;
    }

    private OSwitchEv(int switchCode, String switchMsg) {
        ret = 1;
        this.switchCode = switchCode;
        this.switchMsg = switchMsg;
    }

    /**
     * 得到一个fail的
     */
    public static OSwitchEv getFail(int switchCode, String switchMsg) {
        return new OSwitchEv(switchCode, switchMsg);

    }

    /**
     * 得到一个succ的
     */
    public static OSwitchEv getSucc(String userInfo) {
        return new OSwitchEv(userInfo);
    }

    public int getRet() {
        return ret;
    }

    public int getSwitchCode() {
        return switchCode;
    }

    public String getSwitchMsg() {
        return switchMsg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", ret);
            // put drops null values, so a failure's JSON omits userInfo and a success's omits
            // switchMsg, while ret and switchCode are always present.
            jsonObject.put("userInfo", userInfo);
            jsonObject.put("switchCode",switchCode);
            jsonObject.put("switchMsg",switchMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
