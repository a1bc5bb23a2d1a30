// Stand-in for the WeChat open SDK (closed): makes the app's handle, which keeps the registered app id and sends only once one is; no WeChat service is reached.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /** The requests sent, oldest first. */
    public static final java.util.List<Object> SENT = new java.util.ArrayList<>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return appId == null || appId.equals(id);
            }

            @Override
            public boolean sendReq(com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram.Req req) {
                if (registered == null) {
                    return false; // WeChat takes requests only from an app registered with it
                }
                synchronized (SENT) {
                    SENT.add(req);
                }
                return true;
            }
        };
    }
}
