// Stand-in for the maker's framework library (not in this repository): reversible encoding of stored strings
// (Base64 of the UTF-8 bytes).
package com.fennotix.sdk.framework.safe;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TNEncrypt {

    public static String encryptInfo(String info) {
        if (info == null) {
            return "";
        }
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decryptInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        return new String(Base64.decode(info, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
