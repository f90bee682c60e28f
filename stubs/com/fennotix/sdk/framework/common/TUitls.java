// Stand-in for the maker's framework library (not in this repository): the device's language code, the active
// network's type name and bitmaps from the app's assets.
package com.fennotix.sdk.framework.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennotix.sdk.framework.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TUitls {

    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return locale.getLanguage();
        }
        String script = locale.getScript();
        if ("Hant".equals(script)) {
            return "zh-Hant";
        }
        if ("Hans".equals(script)) {
            return "zh-Hans";
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "zh-Hant" : "zh-Hans";
    }

    @SuppressWarnings("deprecation")
    public static String getNetWorkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
