// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): its log, through android.util.Log.
package cn.xiaoneng.utils;

import android.util.Log;

public class XNLOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
