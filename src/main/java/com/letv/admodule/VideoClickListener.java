package com.letv.admodule;

/**
 * A tap on the playing ad opens its link, as the "click ad" button does.
 */
class VideoClickListener extends DownloadListener {
    VideoClickListener(AdView adView) {
        super(adView);
    }
}
