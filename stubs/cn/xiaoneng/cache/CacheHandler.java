// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): the SDK's configuration, read from the "xnsdkconfig" preferences of the context the SDK was set up with.
package cn.xiaoneng.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CacheHandler {
    private static final CacheHandler INSTANCE = new CacheHandler();

    private Context context;

    public static CacheHandler getInstance() {
        return INSTANCE;
    }

    /** Ntalker's initSDK hands the context on. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Map<String, String> getConfigs() {
        Map<String, String> configs = new HashMap<String, String>();
        if (context != null) {
            for (Map.Entry<String, ?> e : context.getSharedPreferences("xnsdkconfig", Context.MODE_PRIVATE).getAll().entrySet()) {
                configs.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return configs;
    }
}
