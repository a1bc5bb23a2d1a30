package com.evdanix.specialarea.util;

import duia.com.shejijun.config.ApiConfig;

/**
 * Where the pictures the server names by path are served.
 */
public class ImageHost {
    public static String getBaseUrl() {
        return ApiConfig.getInstance().getBaseUrl();
    }
}
