package com.evdanix.kj.kjb.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import duia.com.shejijun.config.ApiConfig;

public class DateUtils {

	/** The time now, as a list shows when it was last refreshed. */
	public static String now() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * The address of an image: a full URL as it is, a server path on the server's base, and the
	 * default (an asset path) when there is none.
	 */
	public static String getImageUrl(String path, String defaultPath) {
		if (TextUtils.isEmpty(path)) {
			return defaultPath;
		}
		return ApiConfig.getInstance().getImageUrl(path);
	}
}
