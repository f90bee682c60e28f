/*
 * failure and create build identical status-1 events with a code and message, for example code
 * 10002 after a failed network check. success gives status 0 with the data string and code 0.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Switch-account result; success data is the login JSON of the new account.
 */
public class SwitchEvent extends BaseResultEvent {

    private SwitchEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static SwitchEvent success(String data) {
        return new SwitchEvent(0, data, 0, null);
    }

    public static SwitchEvent failure(int code, String message) {
        return new SwitchEvent(1, null, code, message);
    }

    public static SwitchEvent create(int code, String message) {
        return new SwitchEvent(1, null, code, message);
    }

}
