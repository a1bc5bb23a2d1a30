// Stand-in for the WeChat open SDK (closed): the request that opens a mini-program page.
package com.tencent.mm.sdk.modelbiz;

public class WXLaunchMiniProgram {
    public static class Req {
        public String userName;
        public String path;
    }
}
