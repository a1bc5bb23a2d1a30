/*
 * Makes a new xUtils BitmapUtils image loader for the given context on every call.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapUtil {
	public static BitmapUtils newBitmapUtilsInstance(Context context) {
		return new BitmapUtils(context);
	}
}
