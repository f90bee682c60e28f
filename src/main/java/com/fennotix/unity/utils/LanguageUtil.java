package com.fennotix.unity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The game's chosen language (a code such as "zh-Hans", "zh-Hant" or "en"): kept in the app's
 * preferences and applied as the locale.
 */
public class LanguageUtil {

    private static final String PREF_NAME = "tn_language";
    private static final String KEY_CODE = "language_code";

    /**
     * True when no language was chosen, or the chosen one is in effect.
     */
    public static boolean isSameLanguage(Context context) {
        String code = getLanguageCode(context);
        return TextUtils.isEmpty(code) || isSameLanguage(context, code);
    }

    public static boolean isSameLanguage(Context context, String code) {
        return Locale.forLanguageTag(code).equals(context.getResources().getConfiguration().locale);
    }

    /**
     * Applies the chosen language, if any.
     */
    public static void setLocale(Context context) {
        String code = getLanguageCode(context);
        if (!TextUtils.isEmpty(code)) {
            setLocale(context, code);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String code) {
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static void putLanguageCode(Context context, String code) {
        prefs(context).edit().putString(KEY_CODE, code).apply();
    }

    private static String getLanguageCode(Context context) {
        return prefs(context).getString(KEY_CODE, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
