/*
 * Wraps one SharedPreferences file, named after the package plus "_prefs", with typed get and put
 * helpers. Every put writes asynchronously through apply, yet a get right after it in the same
 * process already sees the new value.
 */
package com.hd.video.download.videodownload.videodownloader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one private SharedPreferences file. Unset strings read
 * as "" and unset ints as 0.
 */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
