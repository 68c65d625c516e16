/*
 * Wraps one private preference file, named by PREFERENCE, behind string and boolean getters and
 * setters keyed by the KEY_ constants. Each getInstance call builds a new wrapper over the
 * application context. Writes go through apply, so they take effect in memory at once and reach
 * disk in the background.
 */
package com.hd.video.download.videodownload.videodownloader.allvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference store of the Instagram login: the logged-in flag and the session cookie values.
 */
public class SharePrefs {
    public static final String PREFERENCE = "allvideo_prefs";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_DS_USER_ID = "ds_user_id";

    private final SharedPreferences preferences;

    private SharePrefs(Context context) {
        // Taking the application context means the wrapper never keeps a reference to the calling
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Wraps the app's preference file; Android keeps one shared copy of it, so every wrapper sees
     * the same values.
     */
    public static SharePrefs getInstance(Context context) {
        return new SharePrefs(context);
    }

    public boolean getBoolean(String key) {
        // Gives false for a key that was never stored, so a fresh install reads as logged out.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Gives "" when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
