/*
 * Collects role details into a String-to-String map that the game hands to TNSDKApi.sdkSubmitInfo.
 * Each SubmitBuilder setter writes one plain key such as roleId or serverId; numbers are stored as
 * their decimal text. submitType tells which role event the map reports, and build returns the map
 * itself.
 */
package com.fennotix.sdk.api;

import java.util.HashMap;

/**
 * Role info as the SDK reads it: String values; keys not set are left out.
 */
public class TNSubmitInfo extends HashMap<String, String> {

    /**
     * Private, so instances come only from SubmitBuilder.
     */
    private TNSubmitInfo() {
    }

    public static class SubmitBuilder {

        /**
         * build returns this same map, so setters called after build still change the result.
         */
        private final TNSubmitInfo info = new TNSubmitInfo();

        public SubmitBuilder submitRoleId(String roleId) {
            info.put("roleId", roleId);
            return this;
        }

        public SubmitBuilder submitRoleName(String roleName) {
            info.put("roleName", roleName);
            return this;
        }

        public SubmitBuilder submitRoleLevel(int roleLevel) {
            // Stored as decimal text, so level 35 becomes "35".
            info.put("roleLevel", String.valueOf(roleLevel));
            return this;
        }

        public SubmitBuilder submitServerId(String serverId) {
            info.put("serverId", serverId);
            return this;
        }

        public SubmitBuilder submitServerName(String serverName) {
            info.put("serverName", serverName);
            return this;
        }

        public SubmitBuilder submitBalance(int balance) {
            info.put("balance", String.valueOf(balance));
            return this;
        }

        public SubmitBuilder submitVip(int vip) {
            info.put("vip", String.valueOf(vip));
            return this;
        }

        public SubmitBuilder submitParty(String partyName) {
            info.put("partyName", partyName);
            return this;
        }

        public SubmitBuilder submitTimeCreate(long createTime) {
            // The long is written as its decimal digits with no unit conversion.
            info.put("createTime", String.valueOf(createTime));
            return this;
        }

        /**
         * Only for "roleUpgrade".
         */
        public SubmitBuilder submitTimeUp(long upTime) {
            info.put("upTime", String.valueOf(upTime));
            return this;
        }

        /**
         * Only for "roleUpdate".
         */
        public SubmitBuilder submitLastRoleName(String lastRoleName) {
            info.put("lastRoleName", lastRoleName);
            return this;
        }

        public SubmitBuilder submitExt(String ext) {
            info.put("ext", ext);
            return this;
        }

        /**
         * "roleCreate", "roleEnter", "roleUpgrade" or "roleUpdate".
         */
        public SubmitBuilder submitType(String submitType) {
            // The value is stored as given; nothing here checks it against the four names listed
            // above.
            info.put("submitType", submitType);
            return this;
        }

        public TNSubmitInfo build() {
            return info;
        }
    }
}
