package com.letv.admodule;

/**
 * After a seek the countdown shows the new remaining time at once.
 */
class AdSeekListener implements SeekListener {
    private final AdView adView;

    AdSeekListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onSeekComplete() {
        adView.handler.sendEmptyMessage(AdHandler.UPDATE);
    }
}
