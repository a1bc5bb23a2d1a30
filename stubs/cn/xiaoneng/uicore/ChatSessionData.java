// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): one chat session's state.
package cn.xiaoneng.uicore;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class ChatSessionData {
    public String _chatsessionid;
    public String _settingid;
    public String _settingname;
    public String _kfid;
    public String _kfname;
    public ChatParamsBody _chatParams;

    public void init(XNSDKUICore core, String chatsessionid, String settingid, String settingname,
            String kfid, String kfname, ChatParamsBody chatParams) {
        _chatsessionid = chatsessionid;
        _settingid = settingid;
        _settingname = settingname;
        _kfid = kfid;
        _kfname = kfname;
        _chatParams = chatParams;
    }
}
