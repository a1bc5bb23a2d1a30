/*
 * Handles requests passed in through the ShareSDK WeChat handler. A get-message request opens this
 * app's launch activity. A show-message request carrying app extension data shows its extInfo in a
 * toast, then starts a service in another package by explicit component.
 */
package com.evdanix.kj.kjb.activity.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message, or any media type other than WXAppExtendObject, is ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appdata = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, appdata.extInfo, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("duia.com.shejijun.toastservice");
			intent.setComponent(new ComponentName("duia.com.shejijun",
					"duia.com.shejijun.service.ToastService"));
			startService(intent);
		}
	}

}
