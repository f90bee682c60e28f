/*
 * failure and create build the same event: status 1 with a code and message and no data. success
 * gives status 0 with the data string and code 0.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Login result; success data is the login JSON (token, userId, userName).
 */
public class LoginEvent extends BaseResultEvent {

    private LoginEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static LoginEvent success(String data) {
        return new LoginEvent(0, data, 0, null);
    }

    public static LoginEvent failure(int code, String message) {
        return new LoginEvent(1, null, code, message);
    }

    public static LoginEvent create(int code, String message) {
        return new LoginEvent(1, null, code, message);
    }

}
