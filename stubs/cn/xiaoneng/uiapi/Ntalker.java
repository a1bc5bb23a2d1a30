// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): no chat service is reached; it keeps the site and the signed-in visitor (in XNChatSDK's saved state) and hands the app's listener on.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.cache.CacheHandler;
import cn.xiaoneng.coreapi.XNChatSDK;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private XNSDKListener listener;
    private String siteId;
    private String userId;
    private String userName;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Returns 0, the SDK's code for success. */
    public int initSDK(Context context, String siteid, String sdkkey) {
        return initSDK(context, siteid, sdkkey, 0, 0);
    }

    public int initSDK(Context context, String siteid, String sdkkey, int model, int servertype) {
        this.siteId = siteid;
        CacheHandler.getInstance().init(context);
        XNChatSDK sdk = XNChatSDK.getInstance();
        sdk.saveBasicInfo("siteid", siteid);
        sdk.saveBasicInfo("appkey", sdkkey);
        sdk.saveBasicInfo("model", model);
        sdk.saveBasicInfo("servertype", servertype);
        sdk.saveBasicInfo("suid", "guest");
        return 0;
    }

    public int login(String userid, String username, int userlevel) {
        this.userId = userid;
        this.userName = username;
        XNChatSDK.getInstance().saveBasicInfo("suid", userid);
        XNChatSDK.getInstance().saveBasicInfo("uname", username);
        XNChatSDK.getInstance().saveBasicInfo("userlevel", userlevel);
        return 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }
}
