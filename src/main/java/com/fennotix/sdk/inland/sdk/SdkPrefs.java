package com.fennotix.sdk.inland.sdk;

import android.text.TextUtils;

import com.fennotix.sdk.framework.safe.TNEncrypt;
import com.fennotix.sdk.framework.utils.SPUtils;

/**
 * Two kinds of storage: plain static fields live only as long as this process, while values
 * written through prefs persist in the "tn_inland_sdk" store.
 */
public class SdkPrefs {

    private static final String PREF_NAME = "tn_inland_sdk";
    private static final String USER_LAST_LOGIN_KEY = "user_last_login";
    private static final String USER_VISITOR_KEY = "user_visitor";
    private static final String USER_RECORD_KEY = "user_record";
    private static final String LAST_PHONE_KEY = "last_phone";
    /**
     * Changing a key string leaves values saved under the old key unreachable.
     */
    private static final String FW_LAST_X_KEY = "fw_last_x";
    private static final String FW_LAST_Y_KEY = "fw_last_y";
    private static final String FW_GAME_SWITCH_KEY = "fw_game_switch_status";
    private static final String FW_SWITCH_KEY = "fw_switch_status";
    private static final String VISITOR_UPDATE_WHERE_KEY = "visitor_update_where";
    private static final String UPDATE_APK_VERSION_KEY = "update_apk_version";
    private static final String SDK_DUID_KEY = "sdk_duid";
    private static final String UPDATE_APK_PATH_KEY = "update_apk_path";
    /**
     * Shared store behind every persisted value below; its name must stay PREF_NAME for existing
     * data to be found.
     */
    private static final SPUtils prefs = SPUtils.getInstance(PREF_NAME);
    private static String appKey = null;
    private static String channelId = null;
    private static String deviceId = null;
    private static String userToken = null;
    private static String sdkVersion = null;
    private static String loginName = null;
    private static String userId = null;
    private static String accountName = null;
    private static String sessionId = null;
    /**
     * agreed, debugMode, the two URLs, loginToken, oauthToken and serverUrl are not reset by
     * clearAll.
     */
    private static boolean agreed = false;
    /**
     * Starts true, and clearAll sets it back to true.
     */
    private static boolean windowEnabled = true;
    private static boolean debugMode = false;
    private static String agreementUrl = null;
    private static String windowUrl = null;
    private static String loginToken = null;
    private static String oauthToken = null;
    private static String serverUrl = null;
    private static String deviceToken = null;
    private static String subchannel = null;
    private static String accountId = null;
    private static String recordData = null;
    private static String visitorId = null;
    private static String visitorUid = null;
    private static String apkPath = null;
    private static String userName = null;
    private static String sdkChannel = null;
    private static String gameChannel = null;
    private static String imsi = null;
    private static String deviceName = null;


    private static boolean updateRequired = false;

    public static void setDeviceName(String deviceName) {
        SdkPrefs.deviceName = deviceName;
    }

    public static String getVisitorId() {
        return visitorId;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountId(String accountId) {
        SdkPrefs.accountId = accountId;
    }

    public static void setSubchannel(String subchannel) {
        SdkPrefs.subchannel = subchannel;
    }

    public static String getSubchannel() {
        return subchannel;
    }


    public static void setVisitorId(String visitorId) {
        SdkPrefs.visitorId = visitorId;
    }

    public static void setVisitorUid(String visitorUid) {
        SdkPrefs.visitorUid = visitorUid;
    }

    public static String getVisitorUid() {
        return visitorUid;
    }

    public static String getRecordData() {
        return recordData;
    }

    public static String getGameChannel() {
        return gameChannel;
    }

    public static void setWindowEnabled(boolean enabled) {
        windowEnabled = enabled;
    }

    public static void setDeviceId(String deviceId) {
        SdkPrefs.deviceId = deviceId;
    }

    public static void setChannelId(String channelId) {
        SdkPrefs.channelId = channelId;
    }

    public static void setAppKey(String appKey) {
        SdkPrefs.appKey = appKey;
    }


    public static void setRecordData(String recordData) {
        SdkPrefs.recordData = recordData;
    }

    public static void setSessionId(String sessionId) {
        SdkPrefs.sessionId = sessionId;
    }

    public static void setUserId(String userId) {
        SdkPrefs.userId = userId;
    }

    public static void setUserName(String userName) {
        SdkPrefs.userName = userName;
    }

    public static void setLoginName(String loginName) {
        SdkPrefs.loginName = loginName;
    }

    public static void setAccountName(String accountName) {
        SdkPrefs.accountName = accountName;
    }

    public static void setUserToken(String userToken) {
        SdkPrefs.userToken = userToken;
    }

    public static void setSdkVersion(String sdkVersion) {
        SdkPrefs.sdkVersion = sdkVersion;
    }

    public static void setDeviceToken(String deviceToken) {
        SdkPrefs.deviceToken = deviceToken;
    }

    public static void setAgreed(boolean agreed) {
        SdkPrefs.agreed = agreed;
    }

    public static void setDebugMode(boolean yes) {
        SdkPrefs.debugMode = yes;
    }

    public static void setAgreementUrl(String agreementUrl) {
        SdkPrefs.agreementUrl = agreementUrl;
    }

    public static void setWindowUrl(String windowUrl) {
        SdkPrefs.windowUrl = windowUrl;
    }

    public static void setSdkChannel(String sdkChannel) {
        SdkPrefs.sdkChannel = sdkChannel;
    }

    public static void setGameChannel(String gameChannel) {
        SdkPrefs.gameChannel = gameChannel;
    }

    public static void setApkPath(String apkPath) {
        SdkPrefs.apkPath = apkPath;
    }

    public static void setImsi(String imsi) {
        SdkPrefs.imsi = imsi;
    }

    public static void setLoginToken(String loginToken) {
        SdkPrefs.loginToken = loginToken;
    }

    public static void setOauthToken(String oauthToken) {
        SdkPrefs.oauthToken = oauthToken;
    }

    public static void setServerUrl(String serverUrl) {
        SdkPrefs.serverUrl = serverUrl;
    }

    public static void setUpdateRequired(boolean updateRequired) {
        SdkPrefs.updateRequired = updateRequired;
    }

    public static void setUpdateApkPath(String path) {
        // Strings are stored encrypted with TNEncrypt; the matching getter decrypts, so write
        // through these setters only.
        prefs.put(UPDATE_APK_PATH_KEY, TNEncrypt.encryptInfo(path));
    }

    public static void setVisitorUpdateWhere(int where) {
        // Ints and booleans are stored without encryption.
        prefs.put(VISITOR_UPDATE_WHERE_KEY, where);
    }

    public static void setUpdateApkVersion(String version) {
        prefs.put(UPDATE_APK_VERSION_KEY, TNEncrypt.encryptInfo(version));
    }

    public static void setUserRecord(String userRecord) {
        prefs.put(USER_RECORD_KEY, TNEncrypt.encryptInfo(userRecord));
    }

    public static void setUserVisitor(String userVisitor) {
        prefs.put(USER_VISITOR_KEY, TNEncrypt.encryptInfo(userVisitor));
    }

    public static void setUserLastLogin(String userLastLogin) {
        prefs.put(USER_LAST_LOGIN_KEY, TNEncrypt.encryptInfo(userLastLogin));
    }

    public static void setLastPhone(String lastPhone) {
        prefs.put(LAST_PHONE_KEY, TNEncrypt.encryptInfo(lastPhone));
    }

    public static void setSdkDuid(String sdkDuid) {
        prefs.put(SDK_DUID_KEY, TNEncrypt.encryptInfo(sdkDuid));
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getLoginName() {
        return loginName;
    }

    public static String getAccountName() {
        return accountName;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getAgreementUrl() {
        // A null or empty value falls back to the built-in default address.
        if (TextUtils.isEmpty(agreementUrl)) return "http://notice.vendor.example/sdkuagree/agreement.html";
        return agreementUrl;
    }

    public static String getWindowUrl() {
        // Same fallback rule as getAgreementUrl: null or empty gives the default.
        if (TextUtils.isEmpty(windowUrl)) {
            return "http://notice.vendor.example/sdkwindow/index.html";
        } else {
            return windowUrl;
        }
    }

    public static String getOauthToken() {
        return oauthToken;
    }

    public static String getLoginToken() {
        return loginToken;
    }

    public static String getUserVisitor() {
        // Returns whatever TNEncrypt.decryptInfo yields for the stored string, including when the
        // key was never written.
        return TNEncrypt.decryptInfo(prefs.getString(USER_VISITOR_KEY));
    }

    public static String getUserRecord() {
        return TNEncrypt.decryptInfo(prefs.getString(USER_RECORD_KEY));
    }

    public static String getUserLastLogin() {
        return TNEncrypt.decryptInfo(prefs.getString(USER_LAST_LOGIN_KEY));
    }

    public static String getLastPhone() {
        return TNEncrypt.decryptInfo(prefs.getString(LAST_PHONE_KEY));
    }

    public static String getSdkDuid() {
        return TNEncrypt.decryptInfo(prefs.getString(SDK_DUID_KEY));
    }

    public static String getUpdateApkPath() {
        return TNEncrypt.decryptInfo(prefs.getString(UPDATE_APK_PATH_KEY));
    }

    public static String getUpdateApkVersion() {
        return TNEncrypt.decryptInfo(prefs.getString(UPDATE_APK_VERSION_KEY));
    }

    public static int getVisitorUpdateWhere() {
        return prefs.getInt(VISITOR_UPDATE_WHERE_KEY);
    }

    public static String getApkPath() {
        return apkPath;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static String getImsi() {
        return imsi;
    }

    public static String getSdkChannel() {
        return sdkChannel;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Returns "" instead of null for callers that need a non-null string.
     */
    public static String getUserIdOrEmpty() {
        if (userId == null) return "";
        return userId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static boolean isUpdateRequired() {
        return updateRequired;
    }

    public static boolean isWindowEnabled() {
        return windowEnabled;
    }

    public static int getLastX() {
        return prefs.getInt(FW_LAST_X_KEY);
    }

    public static int getLastY() {
        return prefs.getInt(FW_LAST_Y_KEY);
    }

    public static void setLastX(int x) {
        prefs.put(FW_LAST_X_KEY, x);
    }

    public static void setLastY(int y) {
        prefs.put(FW_LAST_Y_KEY, y);
    }

    public static boolean isGameSwitchOn() {
        // Defaults to true when nothing was saved, unlike isSwitchOn, which passes no default.
        return prefs.getBoolean(FW_GAME_SWITCH_KEY, true);
    }

    public static boolean isSwitchOn() {
        return prefs.getBoolean(FW_SWITCH_KEY);
    }

    public static void setGameSwitchOn(boolean yes) {
        prefs.put(FW_GAME_SWITCH_KEY, yes);
    }

    public static void setSwitchOn(boolean yes) {
        prefs.put(FW_SWITCH_KEY, yes);
    }

    /**
     * Drops only the user's identity and the agreement flag; sessionId, userName, accountId and
     * the tokens stay as they were.
     */
    public static void clearLoginState() {
        accountName = null;
        loginName = null;
        userId = null;
        agreed = false;
    }

    /**
     * Resets only the in-memory fields listed here; nothing in the persisted store is removed.
     */
    public static void clearAll() {
        appKey = null;
        channelId = null;
        deviceId = null;
        userToken = null;
        sdkVersion = null;
        loginName = null;
        userId = null;
        accountName = null;
        sessionId = null;
        windowEnabled = true;
        deviceToken = null;
        subchannel = null;
        accountId = null;
        recordData = null;
        visitorId = null;
        visitorUid = null;
        apkPath = null;
        userName = null;
        sdkChannel = null;
        gameChannel = null;
        imsi = null;
        deviceName = null;
        // agreed and debugMode are not touched here.
        updateRequired = false;
    }

}
