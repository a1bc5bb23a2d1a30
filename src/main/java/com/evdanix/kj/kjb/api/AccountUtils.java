package com.evdanix.kj.kjb.api;

import android.content.Context;

import com.evdanix.kj.kjb.entity.AppInfo;
import com.evdanix.kj.kjb.util.UserUtils;
import com.helper.PreferenceHelper;

import duia.com.shejijun.bean.User;

/**
 * The forum's account state: the id of the signed-in user (0 for a guest) and the app type of the
 * chosen product (12 for sku 7, 14 for the others).
 */
public class AccountUtils {
	private static int userId;

	public static void setUserId(int id) {
		userId = id;
	}

	/** The signed-in user's id, 0 once no one is signed in. */
	public static int getUserId(Context context) {
		init(context);
		return userId;
	}

	/** Takes the id of the user signed in to the app. */
	public static void init(Context context) {
		User user = UserUtils.getUser(context);
		userId = user == null ? 0 : user.getId();
	}

	public static AppInfo getAppInfo(Context context) {
		return new AppInfo(PreferenceHelper.get(context, "skuId", 7) == 7 ? 12 : 14);
	}
}
