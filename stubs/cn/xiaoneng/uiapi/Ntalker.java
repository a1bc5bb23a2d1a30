// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): no chat service is reached; it keeps the site and the signed-in visitor and hands the app's listener on.
package cn.xiaoneng.uiapi;

import android.content.Context;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private XNSDKListener listener;
    private String siteId;
    private String userId;
    private String userName;
    private String chatSettingId;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Returns 0, the SDK's code for success. */
    public int initSDK(Context context, String siteid, String sdkkey) {
        this.siteId = siteid;
        return 0;
    }

    public int login(String userid, String username, int userlevel) {
        this.userId = userid;
        this.userName = username;
        return 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    /** Returns 0 and keeps the chat asked for; no chat window opens, as no service is reached. */
    public int startChat(Context context, String settingid, String groupName) {
        this.chatSettingId = settingid;
        return 0;
    }
}
