/*
 * Reads and writes int, string and boolean preferences by passing each call to PreferenceHelper.
 * Keys written here are therefore seen by code that uses PreferenceHelper directly, and the
 * reverse.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.helper.PreferenceHelper;

/** The module's preferences: the same store as the main program's PreferenceHelper. */
public class SpUtils {

    /**
     * A key stored with another type makes SharedPreferences throw ClassCastException, so each key
     * must keep a single type.
     */
    public static int getInt(Context context, String key, int defValue) {
        return PreferenceHelper.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceHelper.put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceHelper.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceHelper.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceHelper.put(context, key, value);
    }
}
