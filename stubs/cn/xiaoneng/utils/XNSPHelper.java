// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): writes values to the named preferences.
package cn.xiaoneng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XNSPHelper {
    private final SharedPreferences prefs;

    public XNSPHelper(Context context, String spName) {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
