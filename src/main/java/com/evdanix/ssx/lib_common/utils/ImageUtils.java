/*
 * Turns a picture path from the server into a full address through UrlUtils.getFullUrl.
 */
package com.evdanix.ssx.lib_common.utils;

public class ImageUtils {

    public static String getUrl(String url) {
        return UrlUtils.getFullUrl(url);
    }
}
