/*
 * Holds one shared BitmapUtils for the process and builds display configs that cap the decoded
 * image size.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/** The forum's one image loader. */
public class BitmapLoaderHelper {
	private static BitmapUtils bitmapUtils;

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			// Built lazily under the class lock with the application context, so the static field
			// keeps no Activity alive.
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}

	public static BitmapDisplayConfig createDisplayConfig(BitmapSize maxSize) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		// RGB_565 takes 2 bytes per pixel instead of 4, with no alpha.
		config.setBitmapConfig(Bitmap.Config.RGB_565);
		config.setBitmapMaxSize(maxSize);
		return config;
	}
}
