package com.evdanix.kj.kjb.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.helper.PreferenceHelper;

/**
 * The forum's connection state: the network, and the signed-in user's wish to hear of replies.
 */
public class ConnectionUtils {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	/** 1 for the elite list (精华), 0 for a plain category. */
	public static int getAppCate(String category) {
		return "精华".equals(category) ? 1 : 0;
	}

	/** A signed-in user hears of replies to their topics. */
	public static void refresh(Context context, int userId) {
		replyPrefs(context).edit().putBoolean("isReceverReplyMe", userId != 0).apply();
	}

	public static void onLogout(Context context) {
		replyPrefs(context).edit().remove("isReceverReplyMe").apply();
	}

	private static SharedPreferences replyPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("shareName", Context.MODE_PRIVATE);
	}

	/** Opens a QQ chat with the app's teacher (the "QQ_NUMBER" setting); tells when QQ is missing. */
	public static void joinQqChat(Activity activity) {
		String qq = PreferenceHelper.getString(activity, "QQ_NUMBER", "");
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
		}
	}

	/** NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE. */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}
}
