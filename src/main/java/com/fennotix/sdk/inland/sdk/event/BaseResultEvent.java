/*
 * Immutable; subclasses keep their constructors private and pick the status in static factories.
 * toString emits a JSON object with the four fields. Because put with a null value removes the
 * key, BackEvent.fail(10006, "user cancel.") prints status 1, code 10006 and the message, but no
 * data.
 */
package com.fennotix.sdk.inland.sdk.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shape of every result event SdkEventHandler reads: status 0 is success and carries data, any
 * other status is a failure with code and message.
 */
public abstract class BaseResultEvent {

    private final int status;
    private final String data;
    private final int code;
    private final String message;

    protected BaseResultEvent(int status, String data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            // data goes in as a string, so JSON data appears escaped inside quotes rather than as
            // a nested object.
            jsonObject.put("data", data);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to Object's default text only if building the JSON threw.
        return super.toString();
    }
}
