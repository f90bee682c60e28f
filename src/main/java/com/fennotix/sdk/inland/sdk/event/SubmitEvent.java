/*
 * The no-argument create is the success form, status 0 with no data. create with a code and
 * message is the failure form, status 1.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Role-info submit result.
 */
public class SubmitEvent extends BaseResultEvent {

    private SubmitEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static SubmitEvent create() {
        return new SubmitEvent(0, null, 0, null);
    }

    public static SubmitEvent create(int code, String message) {
        return new SubmitEvent(1, null, code, message);
    }

}
