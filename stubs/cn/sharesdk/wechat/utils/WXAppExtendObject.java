// Stand-in for ShareSDK's copy of the WeChat SDK (closed, not served by a reachable registry): an app message's extra info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
