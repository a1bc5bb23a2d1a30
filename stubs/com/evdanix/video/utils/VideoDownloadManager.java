// Stand-in for the video SDK of a later version (not in this tree): keeps the download list it is asked to show; it holds no downloads.
package com.evdanix.video.utils;

import android.app.Activity;

import com.evdanix.video.bean.UserVideoInfo;

public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
    public UserVideoInfo shown;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(Activity activity, UserVideoInfo info) {
        shown = info;
    }

    public int getDownloadCount(Activity activity) {
        return 0;
    }
}
