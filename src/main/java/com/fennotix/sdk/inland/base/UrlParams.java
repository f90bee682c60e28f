package com.fennotix.sdk.inland.base;

import android.net.Uri;

import com.fennotix.sdk.inland.sdk.SdkPrefs;

/**
 * The query string (no leading "?") that tells the user-centre page which game and user it shows.
 */
public class UrlParams {

    public static String getParams() {
        return new Uri.Builder()
                .appendQueryParameter("pid", nonNull(SdkPrefs.getVariant()))
                .appendQueryParameter("gid", nonNull(SdkPrefs.getAppKey()))
                .appendQueryParameter("uid", nonNull(SdkPrefs.getUserId()))
                .appendQueryParameter("uname", nonNull(SdkPrefs.getLoginName()))
                .appendQueryParameter("token", nonNull(SdkPrefs.getUserToken()))
                .build().getEncodedQuery();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
