package com.evdanix.living_sdk.living.http;

import com.evdanix.living_sdk.living.LivingConstants;
import com.evdanix.living_sdk.living.LivingUtils;

public class HttpAsyncUtil {

	/** A picture's path on the file server as a full address; an empty path stays empty. */
	public static String getFileUrl(String path) {
		if (LivingUtils.isNull(path)) {
			return "";
		}
		return path.startsWith("http") ? path : LivingConstants.FILE_URL + path;
	}
}
