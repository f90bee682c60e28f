/*
 * Process-wide SDK state held entirely in statics, in two kinds. Session values such as account,
 * role, server and channel data live in plain fields that last only as long as the process;
 * clearAll resets them at app start and clearLoginState resets part of them. Values kept across
 * restarts, such as the token, visitor and last-login records, device id, update info and fw
 * position and switches, go through SPUtils into one preference file. String values there are
 * encrypted with TNEncrypt on write and decrypted on read, and each setter and getter pair shares
 * a key. The two URL getters fall back to built-in addresses when nothing was set.
 */
package com.fennotix.sdk.inland.sdk;

import android.text.TextUtils;

import com.fennotix.sdk.framework.safe.TNEncrypt;
import com.fennotix.sdk.framework.utils.SPUtils;

public class SdkPrefs {

    /**
     * Name of the preference file; changing it strands every value saved under the old name.
     */
    private static final String PREF_NAME = "tn_inland_sdk";
    /**
     * These key strings are what is stored on disk; renaming one makes its getter stop finding
     * values saved before.
     */
    private static final String USER_LAST_LOGIN_KEY = "user_last_login";
    private static final String USER_VISITOR_KEY = "user_visitor";
    private static final String USER_RECORD_KEY = "user_record";
    private static final String LAST_PHONE_KEY = "last_phone";
    private static final String FW_LAST_X_KEY = "fw_last_x";
    private static final String FW_LAST_Y_KEY = "fw_last_y";
    private static final String FW_GAME_SWITCH_KEY = "fw_game_switch_status";
    private static final String FW_SWITCH_KEY = "fw_switch_status";
    private static final String VISITOR_UPDATE_WHERE_KEY = "visitor_update_where";
    private static final String UPDATE_APK_VERSION_KEY = "update_apk_version";
    private static final String SDK_DUID_KEY = "sdk_duid";
    private static final String UPDATE_APK_PATH_KEY = "update_apk_path";
    /**
     * Obtained once at class load and shared by every persistent getter and setter below.
     */
    private static final SPUtils prefs = SPUtils.getInstance(PREF_NAME);
    /**
     * The session fields below start null and hold only what setters put in during this process;
     * none of them is written to disk.
     */
    private static String appKey = null;
    private static String channelId = null;
    private static String variant = null;
    /**
     * channel is seeded from AppInfo in SdkApp.onCreate; channelId has its own setter and is not
     * filled there.
     */
    private static String channel = null;
    /**
     * Filled by SdkApp.onCreate with a fixed string right after clearAll.
     */
    private static String sdkVersion = null;
    private static String loginName = null;
    private static String userId = null;
    private static String accountName = null;
    /**
     * Kept in memory only; clearAll nulls it, clearLoginState does not.
     */
    private static String password = null;
    /**
     * realNameVerified, debugMode, the two URLs, channelUid, channelUname and channelNick are not
     * reset by clearAll.
     */
    private static boolean realNameVerified = false;
    /**
     * Starts true, and clearAll puts it back to true rather than to false.
     */
    private static boolean windowEnabled = true;
    private static boolean debugMode = false;
    private static String agreementUrl = null;
    private static String windowUrl = null;
    private static String channelUid = null;
    private static String channelUname = null;
    private static String channelNick = null;
    private static String roleExt = null;
    private static String roleName = null;
    private static String roleLevel = null;
    private static String serverId = null;
    private static String serverName = null;
    private static String roleBalance = null;
    private static String roleVip = null;
    private static String userName = null;
    private static String roleId = null;
    private static String roleCreateTime = null;
    private static String roleUpTime = null;
    private static String lastRoleName = null;


    /**
     * Cleared to false by clearAll; no other method here resets it.
     */
    private static boolean antiAddictionByGame = false;

    /**
     * Role and server setters store the value as given, with no checks; a null passed in comes
     * back as null from the getter.
     */
    public static void setLastRoleName(String lastRoleName) {
        SdkPrefs.lastRoleName = lastRoleName;
    }

    public static String getServerName() {
        return serverName;
    }

    public static String getRoleLevel() {
        return roleLevel;
    }

    public static void setRoleLevel(String roleLevel) {
        SdkPrefs.roleLevel = roleLevel;
    }

    public static void setRoleName(String roleName) {
        SdkPrefs.roleName = roleName;
    }

    public static String getRoleName() {
        return roleName;
    }


    public static void setServerName(String serverName) {
        SdkPrefs.serverName = serverName;
    }

    public static void setRoleBalance(String roleBalance) {
        SdkPrefs.roleBalance = roleBalance;
    }

    public static String getRoleBalance() {
        return roleBalance;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getRoleCreateTime() {
        return roleCreateTime;
    }

    public static void setWindowEnabled(boolean enabled) {
        windowEnabled = enabled;
    }

    public static void setVariant(String variant) {
        SdkPrefs.variant = variant;
    }

    public static void setChannelId(String channelId) {
        SdkPrefs.channelId = channelId;
    }

    public static void setAppKey(String appKey) {
        SdkPrefs.appKey = appKey;
    }


    public static void setServerId(String serverId) {
        SdkPrefs.serverId = serverId;
    }

    public static void setPassword(String password) {
        SdkPrefs.password = password;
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

    public static void setChannel(String channel) {
        SdkPrefs.channel = channel;
    }

    public static void setSdkVersion(String sdkVersion) {
        SdkPrefs.sdkVersion = sdkVersion;
    }

    public static void setRoleExt(String roleExt) {
        SdkPrefs.roleExt = roleExt;
    }

    /**
     * Apart from this setter, only clearLoginState changes the flag, setting it false; clearAll
     * leaves it. VerifyCallback sets it true on a successful verification.
     */
    public static void setRealNameVerified(boolean realNameVerified) {
        SdkPrefs.realNameVerified = realNameVerified;
    }

    /**
     * Not reset by clearAll, so a value set before SdkApp.onCreate survives its clear.
     */
    public static void setDebugMode(boolean yes) {
        SdkPrefs.debugMode = yes;
    }

    /**
     * A null or empty URL here makes the getter return its built-in default instead.
     */
    public static void setAgreementUrl(String agreementUrl) {
        SdkPrefs.agreementUrl = agreementUrl;
    }

    public static void setWindowUrl(String windowUrl) {
        SdkPrefs.windowUrl = windowUrl;
    }

    public static void setRoleId(String roleId) {
        SdkPrefs.roleId = roleId;
    }

    public static void setRoleCreateTime(String roleCreateTime) {
        SdkPrefs.roleCreateTime = roleCreateTime;
    }

    public static void setRoleVip(String roleVip) {
        SdkPrefs.roleVip = roleVip;
    }

    public static void setRoleUpTime(String roleUpTime) {
        SdkPrefs.roleUpTime = roleUpTime;
    }

    /**
     * Channel uid, uname and nick survive both clearAll and clearLoginState; only these setters
     * change them.
     */
    public static void setChannelUid(String channelUid) {
        SdkPrefs.channelUid = channelUid;
    }

    public static void setChannelUname(String channelUname) {
        SdkPrefs.channelUname = channelUname;
    }

    public static void setChannelNick(String channelNick) {
        SdkPrefs.channelNick = channelNick;
    }

    public static void setAntiAddictionByGame(boolean antiAddictionByGame) {
        SdkPrefs.antiAddictionByGame = antiAddictionByGame;
    }

    /**
     * Persistent setters from here down write straight to the preference file; string values are
     * encrypted first, int values are stored as they are.
     */
    public static void setUpdateApkPath(String path) {
        prefs.put(UPDATE_APK_PATH_KEY, TNEncrypt.encryptInfo(path));
    }

    public static void setVisitorUpdateWhere(int where) {
        prefs.put(VISITOR_UPDATE_WHERE_KEY, where);
    }

    public static void setUpdateApkVersion(String version) {
        prefs.put(UPDATE_APK_VERSION_KEY, TNEncrypt.encryptInfo(version));
    }

    /**
     * The token lives under the user_record key, not a key named after the token; its getter reads
     * that same key.
     */
    public static void setUserToken(String userToken) {
        prefs.put(USER_RECORD_KEY, TNEncrypt.encryptInfo(userToken));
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

    /**
     * The device id takes the same encrypt-on-write path, so it survives restarts.
     */
    public static void setSdkDuid(String sdkDuid) {
        prefs.put(SDK_DUID_KEY, TNEncrypt.encryptInfo(sdkDuid));
    }

    public static String getPassword() {
        return password;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getVariant() {
        return variant;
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

    public static String getChannel() {
        return channel;
    }

    public static String getChannelNick() {
        return channelNick;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the default address; any other
     * text, even blanks, is returned unchanged.
     */
    public static String getAgreementUrl() {
        if (TextUtils.isEmpty(agreementUrl)) return "http://notice.vendor.example/sdkuagree/agreement.html";
        return agreementUrl;
    }

    public static String getWindowUrl() {
        if (TextUtils.isEmpty(windowUrl)) {
            return "http://notice.vendor.example/sdkwindow/index.html";
        } else {
            return windowUrl;
        }
    }

    public static String getChannelUname() {
        return channelUname;
    }

    public static String getChannelUid() {
        return channelUid;
    }

    /**
     * Each encrypted getter reads the stored string and passes it to TNEncrypt.decryptInfo; what
     * comes back for a key never written depends on SPUtils and TNEncrypt.
     */
    public static String getUserVisitor() {
        return TNEncrypt.decryptInfo(prefs.getString(USER_VISITOR_KEY));
    }

    public static String getUserToken() {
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

    /**
     * Int values are read back as stored, with the SPUtils default when the key is absent.
     */
    public static int getVisitorUpdateWhere() {
        return prefs.getInt(VISITOR_UPDATE_WHERE_KEY);
    }

    public static String getRoleVip() {
        return roleVip;
    }

    public static String getRoleExt() {
        return roleExt;
    }

    public static String getRoleUpTime() {
        return roleUpTime;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getLastRoleName() {
        return lastRoleName;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Returns "" instead of null, for callers that must not get null; a set userId, even "", is
     * returned as is.
     */
    public static String getUserIdOrEmpty() {
        if (userId == null) return "";
        return userId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isRealNameVerified() {
        return realNameVerified;
    }

    public static boolean isAntiAddictionByGame() {
        return antiAddictionByGame;
    }

    public static boolean isWindowEnabled() {
        return windowEnabled;
    }

    /**
     * The saved position survives restarts, unlike the session fields, because it is kept in the
     * preference file.
     */
    public static int getLastX() {
        return prefs.getInt(FW_LAST_X_KEY);
    }

    public static int getLastY() {
        return prefs.getInt(FW_LAST_Y_KEY);
    }

    /**
     * Coordinates are stored as plain ints without bounds checks; callers get back exactly what
     * they saved.
     */
    public static void setLastX(int x) {
        prefs.put(FW_LAST_X_KEY, x);
    }

    public static void setLastY(int y) {
        prefs.put(FW_LAST_Y_KEY, y);
    }

    /**
     * Reads with an explicit default of true, so the game switch counts as on until something
     * stores false; isSwitchOn uses the SPUtils default instead.
     */
    public static boolean isGameSwitchOn() {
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
     * Drops only the user's identity and the real-name flag; password, userName, roleLevel and
     * the channel fields stay as they were.
     */
    public static void clearLoginState() {
        // The role and server fields are kept too, so role data from the previous user stays
        // readable after this.
        accountName = null;
        loginName = null;
        userId = null;
        realNameVerified = false;
    }

    /**
     * Touches only the in-memory fields; nothing in the preference file, such as the token or
     * visitor record, is removed. SdkApp.onCreate calls it before reseeding key, variant, channel
     * and version.
     */
    public static void clearAll() {
        appKey = null;
        channelId = null;
        variant = null;
        channel = null;
        sdkVersion = null;
        loginName = null;
        userId = null;
        accountName = null;
        password = null;
        windowEnabled = true;
        roleExt = null;
        roleName = null;
        roleLevel = null;
        serverId = null;
        serverName = null;
        roleBalance = null;
        roleVip = null;
        userName = null;
        roleId = null;
        roleCreateTime = null;
        roleUpTime = null;
        lastRoleName = null;
        // realNameVerified and debugMode are not touched here.
        antiAddictionByGame = false;
    }

}
