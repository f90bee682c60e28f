package com.fennotix.sdk.inland.sdk;

/**
 * Results of SDK steps as the conversion report sends them.
 */
public class SdkCallback {

    /**
     * One step's result: its report id, its outcome (1 = success, 0 = failure) and a message.
     */
    public static class SdkCallbackResult {

        private final String rid;
        private final int ret;
        private final String msg;

        public SdkCallbackResult(String rid, int ret, String msg) {
            this.rid = rid;
            this.ret = ret;
            this.msg = msg;
        }

        public String getRid() {
            return rid;
        }

        public int getRet() {
            return ret;
        }

        public String getMsg() {
            return msg;
        }
    }
}
