/*
 * Builds notice result events only through static factories: success carries status 0, the data
 * and code 0, and failure carries status 1, no data, a code and a message.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Get-notice result; success data is the notice url.
 */
public class TextResultEvent extends BaseResultEvent {

    private TextResultEvent(int status, String data, int code, String message) {
        super(status, data, code, message);
    }

    public static TextResultEvent success(String data) {
        return new TextResultEvent(0, data, 0, null);
    }

    public static TextResultEvent fail(int code, String message) {
        return new TextResultEvent(1, null, code, message);
    }

    /**
     * Builds the same event as fail.
     */
    public static TextResultEvent create(int code, String message) {
        return new TextResultEvent(1, null, code, message);
    }

}
