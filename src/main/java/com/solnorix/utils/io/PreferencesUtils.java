package com.solnorix.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装
 */
public final class PreferencesUtils {

    /**
     * The file used when the caller names none.
     */
    private static final String DEFAULT_NAME = "solnorix_utils_pref";

    public static Prefs getPreferences(Context context) {
        return getPreferences(context, DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs getPreferences(Context context, String name, int mode) {
        return new Prefs(context.getSharedPreferences(name, mode));
    }

    /**
     * Every put is applied at once (apply), so a following get sees it.
     */
    public static final class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key) {
            return preferences.getString(key, null);
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public Prefs putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
            return this;
        }

        public int getInt(String key) {
            return preferences.getInt(key, 0);
        }

        public int getInt(String key, int defValue) {
            return preferences.getInt(key, defValue);
        }

        public Prefs putInt(String key, int value) {
            preferences.edit().putInt(key, value).apply();
            return this;
        }

        public boolean getBoolean(String key, boolean defValue) {
            return preferences.getBoolean(key, defValue);
        }

        public Prefs putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
            return this;
        }

        public void clear() {
            preferences.edit().clear().apply();
        }
    }
}
