// Stand-in for ShareSDK OnekeyShare's callback type (MobTech, closed), so the app's share code compiles; nothing calls it.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
