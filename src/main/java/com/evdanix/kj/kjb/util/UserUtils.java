package com.evdanix.kj.kjb.util;

import android.content.Context;
import android.text.TextUtils;

import com.helper.PreferenceHelper;

import duia.com.shejijun.bean.User;

/** The user signed in to the host app, as its login kept them ("is_login" and "User_*"). */
public class UserUtils {

	public static boolean isLogin(Context context) {
		return getUser(context) != null;
	}

	/** Null when no one is signed in. */
	public static User getUser(Context context) {
		String id = PreferenceHelper.get(context, "User_id", "");
		if (!PreferenceHelper.get(context, "is_login", false) || !TextUtils.isDigitsOnly(id) || id.isEmpty()) {
			return null;
		}
		User user = new User();
		user.setId(Integer.parseInt(id));
		user.setUsername(PreferenceHelper.get(context, "User_username", ""));
		user.setRegistDate(PreferenceHelper.get(context, "User_registDate", (String) null));
		return user;
	}
}
