/*
 * Turns each UPDATE message into the ads' countdown. It adds up every ad's duration and subtracts
 * the ad player's position in seconds. AdView then shows what is left and the index of the ad now
 * playing.
 */
package com.letv.admodule;

import android.os.Handler;
import android.os.Message;

/**
 * Works out the ads' remaining time from the player's position and shows it.
 */
class AdHandler extends Handler {
    static final int UPDATE = 1;

    private final AdView adView;

    AdHandler(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != UPDATE || adView.isFinished() || adView.adItems == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adView.adItems.size(); i++) {
            total += adView.adItems.get(i).duration;
        }
        // For ads of 15 and 30 s the total is 45, so 20 s played leaves 25. Past 45 s, max keeps
        // the countdown at 0.
        adView.currentPosition = Math.max(0, total - adView.videoView.getPlayPosition());
        adView.updateTimer();
        adView.playedCount = adView.findCurrentAdIndex();
    }
}
