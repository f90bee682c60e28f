/*
 * error and create are interchangeable, both giving status 1 with a code and message, such as
 * 10002 for a network failure. success gives status 0 carrying the data string.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Pay result.
 */
public class PayEvent extends BaseResultEvent {

    private PayEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static PayEvent success(String data) {
        return new PayEvent(0, data, 0, null);
    }

    public static PayEvent error(int code, String message) {
        return new PayEvent(1, null, code, message);
    }

    public static PayEvent create(int code, String message) {
        return new PayEvent(1, null, code, message);
    }

}
