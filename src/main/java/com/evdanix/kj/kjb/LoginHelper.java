/*
 * Starts the host app's login screen and the signed-in user's own pages: my topics, replies to me
 * and my collects. Each call only builds an explicit intent and starts it, and nothing is read
 * back.
 */
package com.evdanix.kj.kjb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.kj.kjb.activity.mymessage.ReplyMyActivity;
import com.evdanix.kj.kjb.activity.pcenter.MyCollectActivity;
import com.evdanix.kj.kjb.activity.pcenter.MyTopicActivity;

import duia.com.shejijun.activity.login.LoginActivity;

/**
 * The forum's ways into the host app's login screen and into the signed-in user's own pages.
 */
public class LoginHelper {

	public static void toLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// A context that is not an Activity, such as the application, has no task to start into.
		// Android needs FLAG_ACTIVITY_NEW_TASK there, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 我的帖子 */
	public static void openChildPage(Activity activity) {
		activity.startActivity(new Intent(activity, MyTopicActivity.class));
	}

	/** 回复我的 */
	public static void openReplyPage(Activity activity) {
		activity.startActivity(new Intent(activity, ReplyMyActivity.class));
	}

	/** 我的收藏 */
	public static void openCollectPage(Activity activity) {
		activity.startActivity(new Intent(activity, MyCollectActivity.class));
	}
}
