/*
 * Reads the device's Android id from the secure settings and returns an empty string instead of
 * null.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {
    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
