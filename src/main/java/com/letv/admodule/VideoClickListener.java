package com.letv.admodule;

import android.view.View;

/**
 * A tap on the ad opens its link.
 */
class VideoClickListener implements View.OnClickListener {
    private final AdView adView;

    VideoClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.handleAdClick();
    }
}
