/*
 * One shared instance with no state. pay just calls the helper's own pay, so all the work happens
 * in WechatPayHelper.
 */
package com.fennotix.sdk.inland.own.pay.helper.wx;

/**
 * Starts WeChat payments built by WechatPayHelper.PayBuilder.
 */
public class WechatPayManager {

    private static final WechatPayManager instance = new WechatPayManager();

    public static WechatPayManager getInstance() {
        return instance;
    }

    public void pay(WechatPayHelper helper) {
        helper.pay();
    }
}
