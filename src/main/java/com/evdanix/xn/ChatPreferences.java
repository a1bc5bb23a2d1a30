/*
 * Stores strings in the chat screens' private preferences file "xn_chat", kept apart from the
 * default preferences that PreferenceHelper uses. Writes use apply, so they return before reaching
 * disk.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat screens' own preferences.
 */
public class ChatPreferences {
    private static final String NAME = "xn_chat";

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
