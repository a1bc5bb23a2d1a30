package com.letv.admodule;

/**
 * Asks for the next update of the ads' remaining time, one second on, while the ad plays.
 */
class ProgressRunnable implements Runnable {
    private final AdView adView;

    ProgressRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.handler.removeMessages(AdHandler.UPDATE);
        if (!adView.paused && !adView.isFinished()) {
            adView.handler.sendEmptyMessageDelayed(AdHandler.UPDATE, 1000);
        }
    }
}
