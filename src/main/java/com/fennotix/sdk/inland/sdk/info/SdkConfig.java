/*
 * Loads the SDK's properties from the app assets for AppInfo and SdkInfo, reading the file anew on
 * each call.
 */
package com.fennotix.sdk.inland.sdk.info;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings file shipped in the app's assets.
 */
final class SdkConfig {

    static final String FILE = "tn_sdk_config.properties";

    private SdkConfig() {
    }

    static Properties load(Context context) {
        Properties properties = new Properties();
        // try-with-resources closes the stream. A missing or unreadable file becomes a
        // RuntimeException, so building either info object fails instead of returning empty
        // values.
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            throw new RuntimeException("tiny sdk exception. cannot read assets/" + FILE, e);
        }
        return properties;
    }
}
