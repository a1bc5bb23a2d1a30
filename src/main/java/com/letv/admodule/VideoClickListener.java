package com.letv.admodule;

/**
 * A tap on the playing ad opens its link, as the "click ad" button does.
 */
class VideoClickListener extends AdClickListener {
    VideoClickListener(AdView adView) {
        super(adView);
    }
}
