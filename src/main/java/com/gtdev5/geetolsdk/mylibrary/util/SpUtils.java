/*
 * Lazily created, synchronized singleton over the default SharedPreferences of Utils.getContext().
 * It offers only string access and returns an empty string for missing keys; DataSaveUtils and
 * MapUtils store through it.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpUtils {
    private static SpUtils instance;

    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
