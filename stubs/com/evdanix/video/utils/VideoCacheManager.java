// Stand-in for the video SDK of a later version (not in this tree): keeps the auto-cache switch.
package com.evdanix.video.utils;

import android.content.Context;

public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();
    public boolean autoCache;

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public void setAutoCache(Context context, boolean autoCache) {
        this.autoCache = autoCache;
    }
}
