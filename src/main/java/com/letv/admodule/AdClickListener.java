package com.letv.admodule;

import android.view.View;

/**
 * A tap on the ad opens its link.
 */
class AdClickListener implements View.OnClickListener {
    private final AdView adView;

    AdClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.handleAdClick();
    }
}
