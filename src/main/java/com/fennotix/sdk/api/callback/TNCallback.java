package com.fennotix.sdk.api.callback;

/**
 * Result of an SDK call: onSuccess with the result data, or onFail with an error code and message.
 */
public interface TNCallback {

    void onSuccess(String data);

    void onFail(int code, String msg);
}
