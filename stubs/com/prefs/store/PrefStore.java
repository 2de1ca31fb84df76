// Stand-in for the PrefStore preferences library: typed key/value settings kept in one
// SharedPreferences file. init(Context) must run (from the Application) before any put/get.
package com.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    private static final String FILE_NAME = "pref_store";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static float get(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
