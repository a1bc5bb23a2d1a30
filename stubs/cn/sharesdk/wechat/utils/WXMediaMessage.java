// Stand-in for ShareSDK's copy of the WeChat SDK (closed, not served by a reachable registry): a message and the object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
