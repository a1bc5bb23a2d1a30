package com.evdanix.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The company's own start statistics: which app (its type and name) started, and how often, kept
 * on the device.
 */
public class StatisticsSdk {

    public static void init(Context context, int appType, String appName) {
        SharedPreferences prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        prefs.edit().putInt("appType", appType).putString("appName", appName)
                .putInt("starts", prefs.getInt("starts", 0) + 1).apply();
    }
}
