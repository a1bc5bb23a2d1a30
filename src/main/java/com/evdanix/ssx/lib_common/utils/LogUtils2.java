/*
 * Writes debug and info lines to the Android log under the tag "ssx" unless a tag is given.
 * log(msg) and debug(msg) write the same line.
 */
package com.evdanix.ssx.lib_common.utils;

import android.util.Log;

public class LogUtils2 {
    private static final String TAG = "ssx";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
