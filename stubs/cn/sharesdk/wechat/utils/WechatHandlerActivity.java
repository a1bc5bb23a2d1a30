// Stand-in for ShareSDK's WeChat handler (closed, not served by a reachable registry): takes the request WeChat sends in its intent extras and hands it to the app's two callbacks, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    /** The WeChat SDK's command types: a request for a message, and a message to show. */
    private static final int GET_MESSAGE_FROM_WX = 3;
    private static final int SHOW_MESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            WXMediaMessage msg = new WXMediaMessage();
            if (extras.containsKey("_wxappextendobject_extInfo")) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = extras.getString("_wxappextendobject_extInfo");
                msg.mediaObject = object;
            }
            int type = extras.getInt("_wxapi_command_type");
            if (type == GET_MESSAGE_FROM_WX) {
                onGetMessageFromWXReq(msg);
            } else if (type == SHOW_MESSAGE_FROM_WX) {
                onShowMessageFromWXReq(msg);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
