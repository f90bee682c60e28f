/*
 * Saves logins in Android preferences and reads them back. A LoginInfo becomes a JSON string
 * through toStored and is rebuilt by fromStored. The last login and the visitor account each go to
 * one SdkPrefs slot. The history is a JSON array of those strings, encrypted with TNEncrypt under
 * one key. Every change reads the whole list, edits the copy, and writes the whole list back.
 */
package com.fennotix.sdk.inland.account.login.data;

import android.text.TextUtils;

import com.fennotix.sdk.framework.safe.TNEncrypt;
import com.fennotix.sdk.framework.utils.SPUtils;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The saved logins: the most recent one and the list of saved accounts (newest first), kept in
 * the SDK's preferences.
 */
public class LoginInfoStore {

    /**
     * The key under which the encrypted history array is kept in the preferences below.
     */
    private static final String LOGIN_HISTORY_KEY = "user_login_history";
    /**
     * The history lives in this preferences store. The last login and the visitor account go
     * through SdkPrefs.
     */
    private static final SPUtils prefs = SPUtils.getInstance("tn_inland_sdk");

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON.
     */
    public static LoginInfo getLastLogin() {
        return fromStored(SdkPrefs.getUserLastLogin());
    }

    public static void saveLastLogin(LoginInfo info) {
        SdkPrefs.setUserLastLogin(toStored(info));
    }

    /**
     * Returns a copy; changing it does not change the store.
     */
    public static LinkedList<LoginInfo> getLoginInfos() {
        LinkedList<LoginInfo> list = new LinkedList<>();
        try {
            // An empty decrypted value is read as "[]", which gives an empty list.
            String json = TNEncrypt.decryptInfo(prefs.getString(LOGIN_HISTORY_KEY));
            JSONArray array = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromStored(array.getString(i)));
            }
        } catch (Exception e) {
            // On a failure the list is returned with whatever entries were read before it.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Puts the account first in the list, replacing its earlier entry.
     */
    public static void addToHistory(LoginInfo info) {
        // For example, the list [A, B, C] plus a new B becomes [B, A, C].
        LinkedList<LoginInfo> list = getLoginInfos();
        // Matching is by uid. Entries whose uid is null match a null uid.
        removeUid(list, info.getUid());
        list.addFirst(info);
        saveHistory(list);
    }

    public static void remove(LoginInfo info) {
        LinkedList<LoginInfo> list = getLoginInfos();
        removeUid(list, info.getUid());
        saveHistory(list);
    }

    /**
     * Sets the new password of the saved account named username (the user centre changed it).
     */
    public static void resetPassword(String url, String username, String password) {
        // The new password goes into up to three copies: every history entry with this user name,
        // the last login and the visitor account. Each copy is matched by user name, not by uid.
        LinkedList<LoginInfo> list = getLoginInfos();
        for (LoginInfo item : list) {
            if (TextUtils.equals(item.getUserName(), username)) {
                item.setPassword(password);
            }
        }
        saveHistory(list);
        LoginInfo last = getLastLogin();
        if (last != null && TextUtils.equals(last.getUserName(), username)) {
            last.setPassword(password);
            saveLastLogin(last);
        }
        LoginInfo visitor = LoginSession.get();
        if (visitor != null && TextUtils.equals(visitor.getUserName(), username)) {
            visitor.setPassword(password);
            LoginSession.set(visitor);
        }
    }

    /**
     * The login data handed to the game.
     */
    public static String toJson(LoginInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", info.getToken());
            json.put("userId", info.getUid());
            json.put("userName", info.getUserName());
            // The game sees a JSON boolean here, while the stored form keeps 1 or 0.
            json.put("isVerify", info.isVerified());
            // userBirth is left out when no birth is known.
            if (!TextUtils.isEmpty(info.getBirth())) {
                json.put("userBirth", info.getBirth());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void removeUid(LinkedList<LoginInfo> list, String uid) {
        // The loop walks backward so that a removal does not skip the entry that moves into index
        // i.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getUid(), uid)) {
                list.remove(i);
            }
        }
    }

    private static void saveHistory(LinkedList<LoginInfo> list) {
        JSONArray array = new JSONArray();
        for (LoginInfo item : list) {
            array.put(toStored(item));
        }
        // The whole array is encrypted and written again on each change.
        prefs.put(LOGIN_HISTORY_KEY, TNEncrypt.encryptInfo(array.toString()));
    }

    static String toStored(LoginInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", info.getUid());
            json.put("uname", info.getUserName());
            json.put("token", info.getToken());
            // In Android's org.json, putting a null value removes the key. Unset fields are
            // therefore left out and come back as null in fromStored.
            json.put("upwd", info.getPassword());
            json.put("phone", info.getPhone());
            // Stored as 1 or 0. fromStored treats only 1 as verified.
            json.put("isverify", info.isVerified() ? 1 : 0);
            json.put("birth", info.getBirth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    static LoginInfo fromStored(String stored) {
        // An empty or null string means nothing is stored.
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            LoginInfo info = new LoginInfo();
            // The null fallback keeps a missing key as null rather than turning it into an empty
            // string.
            info.setUid(json.optString("uid", null));
            info.setUserName(json.optString("uname", null));
            info.setToken(json.optString("token", null));
            info.setPassword(json.optString("upwd", null));
            info.setPhone(json.optString("phone", null));
            info.setVerified(json.optInt("isverify") == 1);
            info.setBirth(json.optString("birth", null));
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // Text that cannot be parsed gives null, the same result as nothing stored.
            return null;
        }
    }
}
