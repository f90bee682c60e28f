package com.fennotix.sdk.inland.sdk.login.callback;

import android.app.Activity;

import com.fennotix.sdk.inland.sdk.login.dialog.ConfirmDialog;
import com.fennotix.sdk.inland.own.common.TipsDialog;

import org.json.JSONObject;

/**
 * Shows a dialog for a server code and info payload and reports the user's choice to the listener
 * once the dialog completes.
 */
public class ResponseHandler {
    public interface ResponseListener {
        void onResponseSuccess();

        void onResponseError(String errMsg);

        void onResponseCancel(String errMsg);
    }

    /**
     * code and info are both required. If either is missing, or resp is not JSON, the listener
     * gets onResponseError with a fixed message and no dialog is shown.
     */
    public static void handleResponse(Activity context, String resp, ResponseListener callback) {
        try {
            JSONObject jsObj = new JSONObject(resp);
            int c = jsObj.getInt("code");
            String d = jsObj.getString("info");

            // Codes 1 and 2 ask for confirmation, with 1 shown without animation. -11, -10, -9 and
            // any other code show info and end in onResponseError.
            switch (c) {
                case 1: {
                    boolean showAnim = false;
                    ConfirmDialog.show(context, showAnim, new ConfirmDoneCallback(callback, resp));
                    break;
                }
                case 2: {
                    boolean showAnim = true;
                    ConfirmDialog.show(context, showAnim, new RetryDoneCallback(callback, resp));
                    break;
                }
                case -11: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishNotifyAltCallback(callback, d));
                    break;
                }
                case -10: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishNotifyCallback(callback, d));
                    break;
                }
                case -9: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishDoneCallback(callback, d));
                    break;
                }
                default: {
                    boolean showAnim = true;
                    TipsDialog.showTipsWithCallback(context, d, new FinishDataCallback(callback, d));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponseError("\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff01");
        }
    }
}
