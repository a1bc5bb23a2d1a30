// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: logs through android.util.Log, each level switched by a static flag, tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private LogUtils() {
    }

    public static void e(String message) {
        if (allowE) {
            Log.e(callerTag(), message);
        }
    }

    public static void e(String message, Throwable error) {
        if (allowE) {
            Log.e(callerTag(), message, error);
        }
    }

    public static void i(String message) {
        if (allowI) {
            Log.i(callerTag(), message);
        }
    }

    /** Simple name of the class that called the public method (two frames up from here). */
    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "LogUtils";
        }
        String name = trace[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
