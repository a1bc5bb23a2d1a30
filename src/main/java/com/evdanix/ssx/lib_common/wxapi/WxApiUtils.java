/*
 * Opens a WeChat mini-program page. It fills a launch request with the program's user name and
 * page path, creates and registers a WeChat API object for this call, and sends the request.
 */
package com.evdanix.ssx.lib_common.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Opens a WeChat mini-program page through the WeChat SDK. */
public class WxApiUtils {

    public static void openMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }
}
