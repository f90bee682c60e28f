package com.fennotix.sdk.inland.account.login.data;

import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * The visitor account created by quick login, kept so that the next quick login reuses it.
 */
public class LoginSession {

    public static LoginInfo get() {
        return LoginInfoStore.fromStored(SdkPrefs.getUserVisitor());
    }

    public static void set(LoginInfo info) {
        SdkPrefs.setUserVisitor(LoginInfoStore.toStored(info));
    }
}
