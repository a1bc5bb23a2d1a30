// Stand-in for ShareSDK's Platform (MobTech, closed): the type the app's share callbacks name; no platform is ever reached.
package cn.sharesdk.framework;

public class Platform {
    public static class ShareParams {
    }
}
