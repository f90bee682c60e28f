/*
 * Reads only code and info from a server response and shows one dialog whose outcome reaches a
 * ResponseListener. Confirm dialogs carry the raw response as the cancel message, and tips dialogs
 * carry info as the error message. PayRequestCallback calls it with the data from a
 * ServerErrorException.
 */
package com.fennotix.sdk.inland.sdk.login.callback;

import android.app.Activity;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;
import com.fennotix.sdk.inland.own.common.TipsDialog;

import org.json.JSONObject;

public class ResponseHandler {
    public interface ResponseListener {
        void onResponseSuccess();

        void onResponseError(String errMsg);

        void onResponseCancel(String errMsg);
    }

    public static void handleResponse(Activity activity, String resp, ResponseListener callback) {
        try {
            JSONObject json = new JSONObject(resp);
            // A missing code or info, or text that is not a JSON object, throws and ends in the
            // catch block with a fixed message and no dialog.
            int code = json.getInt("code");
            String info = json.getString("info");

            // Codes 1 and 2 ask for confirmation, and only 2 can be skipped. -11, -10, -9 and
            // any other code show info and end in onResponseError.
            switch (code) {
                case 1: {
                    ConfirmDialog.show(activity, false, new ConfirmDoneCallback(callback, resp));
                    break;
                }
                case 2: {
                    // Code 2 passes true and RetryDoneCallback, which reports the same outcomes as
                    // ConfirmDoneCallback does for code 1.
                    ConfirmDialog.show(activity, true, new RetryDoneCallback(callback, resp));
                    break;
                }
                case -11: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishNotifyAltCallback(callback, info));
                    break;
                }
                case -10: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishNotifyCallback(callback, info));
                    break;
                }
                case -9: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishDoneCallback(callback, info));
                    break;
                }
                default: {
                    TipsDialog.showTipsWithCallback(activity, info, new FinishDataCallback(callback, info));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponseError("\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
        }
    }
}
