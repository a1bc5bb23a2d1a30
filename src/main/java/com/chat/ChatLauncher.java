package com.chat;

import android.app.Activity;

import com.evdanix.xn.ChatSdk;

import duia.com.shejijun.utils.AccountUtils;

/** Gets the chat ready before a screen opens it: the visitor signed in as the app's user, if any. */
public class ChatLauncher {

	public static void init(Activity activity) {
		ChatSdk.init(activity, AccountUtils.isLoggedIn() ? AccountUtils.getToken() : "");
	}
}
