// Stand-in for Umeng analytics (closed SDK): page and session reports go nowhere; no analytics service is reached, so no online parameter is ever set.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The online parameter of that name, or null when none was fetched. */
    public static String getConfigParams(Context context, String key) {
        return null;
    }
}
