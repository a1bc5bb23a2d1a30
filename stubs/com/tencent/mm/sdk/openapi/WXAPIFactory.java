// Stand-in for the WeChat open SDK (closed): makes the app's handle, which keeps the registered app id; no WeChat service is reached.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return appId == null || appId.equals(id);
            }
        };
    }
}
