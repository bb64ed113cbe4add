/*
 * Static helpers that read, write and remove single values in the app-private SharedPreferences
 * file named "config". Each call fetches that file from the given Context anew, and every write is
 * saved with commit(), which blocks the caller until the value is on disk.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private static final String PREFS_NAME = "config";

    /**
     * Returns dValue when the key has never been stored; a null context throws here, unlike
     * getString4.
     */
    public static boolean getBoolean3(String key, boolean dValue, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, dValue);
    }

    public static int getInt3(String key, int dValue, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, dValue);
    }

    /**
     * The only null-tolerant reader: with a null context it returns an empty string rather than
     * dValue, otherwise an absent key yields dValue.
     */
    public static String getString4(String key, String dValue, Context context) {
        String result = "";
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            result = preferences.getString(key, dValue);
        }

        return result;
    }

    public static void putBoolean3(String key, boolean value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // The boolean result of commit() is dropped, so a failed write is not reported to the
        // caller.
        preferences.edit().putBoolean(key, value).commit();
    }


    public static void putString3(String key, String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
    }

    public static void putInt3(String key, int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        preferences.edit().putInt(key, value).commit();
    }

    public static void remove2(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        preferences.edit().remove(key).commit();
    }
}
