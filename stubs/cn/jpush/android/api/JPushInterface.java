// Stand-in for the JPush SDK (closed, not served by a reachable registry): a push service is not rebuilt here, so this keeps the device's push settings as the service would and never delivers a message.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean started;
    private static boolean stopped;
    private static int latestNotificationNumber = 5;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        started = true;
    }

    /** Replaces the device's tag set; the result goes to the callback, 0 meaning success. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new HashSet<String>(newTags);
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** No registration service is reached, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
