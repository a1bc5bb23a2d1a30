// Stand-in for the video SDK of a later version (not in this tree): keeps the course it is asked to open; no player opens.
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

public class VideoHelper {
    private static final VideoHelper INSTANCE = new VideoHelper();
    public UserVideoInfo opened;

    public static VideoHelper getInstance() {
        return INSTANCE;
    }

    public void openVideo(Context context, UserVideoInfo info, int position) {
        opened = info;
    }
}
