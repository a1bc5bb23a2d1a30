package com.letv.admodule;

import android.media.AudioManager;
import android.view.View;

/**
 * Unmutes the ad to the stream's volume it had, or to half when it had none.
 */
class NoSoundClickListener implements View.OnClickListener {
    private final AdView adView;

    NoSoundClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        Object before = adView.noSoundButton.getTag();
        if (before instanceof Integer && (Integer) before > 0) {
            adView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (Integer) before, 0);
        } else {
            adView.setVolumePercent(50);
        }
        adView.noSoundButton.setVisibility(View.GONE);
        adView.hasSoundButton.setVisibility(View.VISIBLE);
    }
}
