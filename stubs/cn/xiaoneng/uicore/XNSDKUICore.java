// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): holds the chat sessions by id; no chat service is reached, so no history is fetched.
package cn.xiaoneng.uicore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class XNSDKUICore {
    private static final XNSDKUICore INSTANCE = new XNSDKUICore();

    private final Map<String, ChatSessionData> sessions = new HashMap<String, ChatSessionData>();

    public static XNSDKUICore getInstance() {
        return INSTANCE;
    }

    public synchronized ChatSessionData getChatSessionData(String chatsessionid) {
        ChatSessionData data = sessions.get(chatsessionid);
        if (data == null) {
            data = new ChatSessionData();
            sessions.put(chatsessionid, data);
        }
        return data;
    }

    /** Would fetch the session's messages from the chat service, which is not reached. */
    public void getChatSessionAndChatData(Context context, boolean fromTrail, boolean needHistory,
            String chatsessionid, String settingid, String settingname, String kfid, String kfname,
            ChatParamsBody chatParams) {
        getChatSessionData(chatsessionid).init(this, chatsessionid, settingid, settingname, kfid, kfname, chatParams);
    }
}
