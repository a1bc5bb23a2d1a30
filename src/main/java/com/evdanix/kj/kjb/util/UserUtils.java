package com.evdanix.kj.kjb.util;

import android.content.Context;

import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.AccountUtils;

/** The user signed in to the host app, as the app's own account helper keeps them. */
public class UserUtils {

	public static boolean isLogin(Context context) {
		return getUser(context) != null;
	}

	/** Null when no one is signed in. */
	public static User getUser(Context context) {
		return AccountUtils.isLoggedIn() ? AccountUtils.getCurrentUser() : null;
	}
}
