package com.evdanix.ssx.lib_common.utils.image;

import android.app.Activity;

import com.bumptech.glide.Glide;

/** Loads pictures ahead of the screens that show them. */
public class ImageLoaderUtils {
    private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();

    public static ImageLoaderUtils getLoader(Activity activity) {
        return INSTANCE;
    }

    public void loadImage(Activity activity, int resId) {
        Glide.with(activity).load(resId).preload();
    }
}
