// Stand-in for the WeChat open SDK (closed): the app's handle on WeChat; a request sent is kept (WXAPIFactory.SENT), none reaches WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram.Req req);
}
