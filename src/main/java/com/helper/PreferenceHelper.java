/*
 * Reads and writes boolean, string and int values in the app's default shared preferences. The get
 * and put overloads are picked by the type of the default or value, and the named methods such as
 * getString and putInt forward to them.
 */
package com.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and the signed-in account's details, kept in its default shared preferences.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        // The application context reaches the same file from any activity or service, and holds no
        // activity.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Java picks this overload by the default's type, e.g. get(ctx, "k", false) reads a boolean
     * while get(ctx, "k", 0) reads an int.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context, key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        // apply updates the in-memory values at once, so a read right after sees them, and writes
        // to disk in the background.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        // A String value selects the String overload of put, which writes with putString.
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
