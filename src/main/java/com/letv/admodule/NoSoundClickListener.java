package com.letv.admodule;

import android.view.View;

/**
 * Unmutes the ad to the volume it had, or to half when it had none.
 */
class NoSoundClickListener implements View.OnClickListener {
    private final AdView adView;

    NoSoundClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        Object before = adView.noSoundButton.getTag();
        adView.setVolumePercent(before instanceof Integer && (Integer) before > 0 ? (Integer) before : 50);
        adView.noSoundButton.setVisibility(View.GONE);
        adView.hasSoundButton.setVisibility(View.VISIBLE);
    }
}
