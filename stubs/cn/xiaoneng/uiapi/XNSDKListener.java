// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): the listener the SDK tells of unread customer-service messages.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onUnReadMsg(String settingid, String username, String msgcontent, int messagecount);
}
