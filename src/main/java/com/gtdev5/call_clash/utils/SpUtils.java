/*
 * Wraps the default SharedPreferences with typed getters and setters behind one eagerly created
 * instance. Each call fetches the preferences again through Utils.getContext(), so that context
 * must be set before first use. Getters without a default return false, 0 or an empty string for
 * missing keys. Setters use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.gtdev5.call_clash.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;

/**
 * 应用设置，与 SDK 的 SpUtils 同一个存储（默认 SharedPreferences）
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static SpUtils getDefaultInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * Gives the same result as getBoolean(key, defValue); the int variants repeat this pairing.
     */
    public boolean getBooleanWithDefault(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public int getIntWithDefault(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLongWithDefault(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
