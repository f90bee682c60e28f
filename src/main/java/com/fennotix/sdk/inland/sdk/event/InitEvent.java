/*
 * Built only through its factories. success gives status 0 with the data and code 0, and create
 * gives status 1 with the code and message, for example 10002.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Init result; success data is JSON with sdkDeviceId.
 */
public class InitEvent extends BaseResultEvent {

    private InitEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static InitEvent success(String data) {
        return new InitEvent(0, data, 0, null);
    }

    public static InitEvent create(int code, String message) {
        return new InitEvent(1, null, code, message);
    }

}
