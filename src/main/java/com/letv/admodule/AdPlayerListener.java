package com.letv.admodule;

/**
 * The ad's player: once ready the countdown shows; at its end the ad is over.
 */
class AdPlayerListener implements PlayerListener {
    private final AdView adView;

    AdPlayerListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onPrepared() {
        adView.handler.sendEmptyMessage(AdHandler.UPDATE);
    }

    @Override
    public void onCompletion() {
        adView.stopUpdates();
        adView.onAdCompleted();
    }
}
