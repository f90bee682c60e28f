/*
 * Builds notice result events only through static factories: success carries status 0, the data
 * and code 0, and failure carries status 1, no data, a code and a message.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Show-notice result; success data is the notice url.
 */
public class UrlResultEvent extends BaseResultEvent {

    private UrlResultEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static UrlResultEvent success(String data) {
        return new UrlResultEvent(0, data, 0, null);
    }

    public static UrlResultEvent fail(int code, String message) {
        return new UrlResultEvent(1, null, code, message);
    }

    /**
     * Builds the same event as fail.
     */
    public static UrlResultEvent create(int code, String message) {
        return new UrlResultEvent(1, null, code, message);
    }

}
