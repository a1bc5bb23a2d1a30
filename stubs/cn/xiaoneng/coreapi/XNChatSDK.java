// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): keeps the chat state the SDK saves (the visitor's "basicinfo" from Ntalker's initSDK and login) in memory.
package cn.xiaoneng.coreapi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XNChatSDK {
    private static final XNChatSDK INSTANCE = new XNChatSDK();

    private Map<String, Map<String, Object>> sessionMap;

    public static XNChatSDK getInstance() {
        return INSTANCE;
    }

    /** The saved state, or null when nothing has been saved. */
    public Map<String, Map<String, Object>> getSessionMap(Context context) {
        return sessionMap == null ? null : new HashMap<String, Map<String, Object>>(sessionMap);
    }

    /** Ntalker's initSDK and login keep their values here. */
    public void saveBasicInfo(String key, Object value) {
        if (sessionMap == null) {
            sessionMap = new HashMap<String, Map<String, Object>>();
            sessionMap.put("basicinfo", new HashMap<String, Object>());
        }
        sessionMap.get("basicinfo").put(key, value);
    }
}
