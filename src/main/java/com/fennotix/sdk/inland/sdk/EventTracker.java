/*
 * Sends two kinds of fire-and-forget POSTs through x.http(). record posts a RoleInfoParams built
 * from the game's map and type, and a Builder posts a ReportConversionParams around one
 * SdkCallbackResult. Both share ReportCallback, which ignores replies and only logs errors, so
 * callers never learn the outcome.
 */
package com.fennotix.sdk.inland.sdk;

import com.fennotix.sdk.framework.xutils.common.Callback;
import com.fennotix.sdk.framework.xutils.x;
import com.fennotix.sdk.inland.parser.ApiResponse;
import com.fennotix.sdk.inland.request.params.ReportConversionParams;
import com.fennotix.sdk.inland.request.params.RoleInfoParams;

import java.util.HashMap;

/**
 * Reports to the platform: SDK steps (mapi report/conversion) and role info (mapi role/info).
 * Replies are not used.
 */
public class EventTracker {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sends the game's role info with its submit type (1 create, 2 enter, 3 upgrade, 4 rename).
     */
    public static void record(HashMap<String, String> params, int type) {
        x.http().post(new RoleInfoParams(params, type), new ReportCallback());
    }

    public static class Builder {

        private String code;
        private String message;

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public void send() {
            // The code becomes the rid and the outcome is fixed at 1. For example,
            // setCode("x").setMessage("m").send() reports rid "x", ret 1 and msg "m"; any field
            // left unset is sent as null.
            x.http().post(new ReportConversionParams(new SdkCallback.SdkCallbackResult(code, 1, message)),
                    new ReportCallback());
        }
    }

    static class ReportCallback implements Callback.CommonCallback<ApiResponse> {

        @Override
        public void onSuccess(ApiResponse result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed report is only logged and is not retried.
            SdkApiImpl.log.print("report failed --> " + ex);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
