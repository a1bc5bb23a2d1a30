// Stand-in for the Letv ad SDK (closed, not served by a reachable registry): reports an ad's clicks, pauses and resumes to the ad service, which is not reached; the reports go nowhere.
package com.letv.adlib.managers.status.ad;

public class AdStatusManager {
    public void onAdClicked() {
    }

    public void onAdResumed() {
    }

    public void onAdPaused() {
    }
}
