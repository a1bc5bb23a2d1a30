package duia.com.shejijun.utils;

import duia.com.shejijun.config.ApiConfig;

/**
 * Addresses the server gives as paths, made whole.
 */
public class UrlUtils {

    public static String toAbsoluteUrl(String path) {
        return ApiConfig.getInstance().getImageUrl(path);
    }
}
