package com.letv.admodule;

import android.view.View;

/**
 * Back skips the ad: it stops, and the listener hears that it is over.
 */
class SkipClickListener implements View.OnClickListener {
    private final AdView adView;

    SkipClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.videoView.stopPlayback();
        adView.stopUpdates();
        adView.onAdCompleted();
    }
}
