/*
 * Collects a payment order into a String-to-String map that the game hands to TNSDKApi.sdkPay.
 * Each PayBuilder setter writes one pay* key and turns ints, floats and booleans into their String
 * forms. build returns the map that the setters filled.
 */
package com.fennotix.sdk.api;

import java.util.HashMap;

/**
 * A payment order as the SDK reads it: String values under the pay* keys.
 */
public class TNPayInfo extends HashMap<String, String> {

    /**
     * Private, so the only way to get an instance is through PayBuilder.
     */
    private TNPayInfo() {
    }

    public static class PayBuilder {

        /**
         * Each builder owns one map, and build returns that same map. Setter calls made after
         * build therefore change the TNPayInfo that was already returned.
         */
        private final TNPayInfo info = new TNPayInfo();

        public PayBuilder payGoodsId(int goodsId) {
            info.put("payGoodsId", String.valueOf(goodsId));
            return this;
        }

        public PayBuilder payOrderId(String orderId) {
            info.put("payOrderId", orderId);
            return this;
        }

        /**
         * Whole amounts are written without a fraction ("6", not "6.0").
         */
        public PayBuilder payMoney(float money) {
            // The (long) cast is used to test for a whole amount. For example, 6.0f equals 6L, so
            // "6" is stored. 6.5f does not equal 6L, so "6.5" is stored.
            info.put("payMoney", money == (long) money ? String.valueOf((long) money) : String.valueOf(money));
            return this;
        }

        public PayBuilder payOrderName(String orderName) {
            info.put("payOrderName", orderName);
            return this;
        }

        public PayBuilder payExt(String ext) {
            info.put("payExt", ext);
            return this;
        }

        public PayBuilder payRoleId(String roleId) {
            info.put("payRoleId", roleId);
            return this;
        }

        public PayBuilder payRoleName(String roleName) {
            info.put("payRoleName", roleName);
            return this;
        }

        public PayBuilder payRoleLevel(int roleLevel) {
            info.put("payRoleLevel", String.valueOf(roleLevel));
            return this;
        }

        public PayBuilder payServerId(String serverId) {
            info.put("payServerId", serverId);
            return this;
        }

        public PayBuilder payServerName(String serverName) {
            info.put("payServerName", serverName);
            return this;
        }

        public PayBuilder payRoleVip(int roleVip) {
            info.put("payRoleVip", String.valueOf(roleVip));
            return this;
        }

        public PayBuilder payRoleBalance(int roleBalance) {
            info.put("payRoleBalance", String.valueOf(roleBalance));
            return this;
        }

        public PayBuilder payTestEv(boolean testEv) {
            // Stored as "true" or "false".
            info.put("payTestEv", String.valueOf(testEv));
            return this;
        }

        /**
         * No copy is made; the caller gets the builder's own map.
         */
        public TNPayInfo build() {
            return info;
        }
    }
}
