/*
 * Reads the platform identity from the bundled properties on each create call and keeps it in
 * immutable fields; toString renders four of those fields as JSON.
 */
package com.fennotix.sdk.inland.sdk.info;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

/**
 * The game's identity on the platform, from the settings file.
 */
public class AppInfo {

    private final String variant;
    private final String appKey;
    private final String channel;
    private final String channelId;
    private final String appId;
    private final String sdkVersion;

    /**
     * A missing key leaves its field as an empty string, never null, so the getters need no null
     * checks.
     */
    private AppInfo(Properties p) {
        variant = p.getProperty("pt_id", "");
        appKey = p.getProperty("game_id", "");
        channel = p.getProperty("refer", "");
        channelId = p.getProperty("channel_id", "");
        appId = p.getProperty("app_id", "");
        sdkVersion = p.getProperty("sdk_version", "");
    }

    /**
     * SdkConfig.load opens the asset file again on every call and throws an unchecked exception if
     * the file cannot be read.
     */
    public static AppInfo create(Context context) {
        return new AppInfo(SdkConfig.load(context));
    }

    public String getVariant() {
        return variant;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // The JSON keys are the same as the properties keys; channelId and appId are left out.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_id", appKey);
            jsonObject.put("pt_id", variant);
            jsonObject.put("refer", channel);
            jsonObject.put("sdk_version", sdkVersion);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails, and gives Object's default class-and-hash text.
        return super.toString();
    }
}
