package com.letv.admodule;

import android.media.AudioManager;
import android.view.View;

/**
 * Mutes the ad; the stream's volume it had is kept on the unmute button for its return.
 */
class HasSoundClickListener implements View.OnClickListener {
    private final AdView adView;

    HasSoundClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.noSoundButton.setTag(adView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        adView.setVolumePercent(0);
        adView.hasSoundButton.setVisibility(View.GONE);
        adView.noSoundButton.setVisibility(View.VISIBLE);
    }
}
