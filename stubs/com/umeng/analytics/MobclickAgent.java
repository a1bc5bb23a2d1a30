// Stand-in for Umeng analytics (closed SDK): page, session and event reports go nowhere; no analytics service is reached, so no online parameter is ever set.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
    }

    public static void onEvent(Context context, String event, String label) {
    }

    /** An online parameter set in the analytics console: none is, so always "". */
    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
