package com.evdanix.ssx.lib_common.utils;

import duia.com.shejijun.config.ApiConfig;

/** A picture's address from the server: a path is taken from the app's server. */
public class UrlUtils {

    public static String getFullUrl(String url) {
        return ApiConfig.getInstance().getImageUrl(url);
    }
}
