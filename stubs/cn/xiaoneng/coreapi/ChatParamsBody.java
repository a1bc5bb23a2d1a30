// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): the parameters a chat is opened with.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
}
