// Stand-in for the LeCloud ad SDK (closed, not served by a reachable registry): one ad of a pre-roll, as the ad service hands it to the player: its length in seconds, its link and how the link opens.
package com.lecloud.ads.model;

public class AdItem {
    public int duration;
    public AdInfo adInfo;
    public String clickUrl;

    public String getClickUrl() {
        return clickUrl;
    }
}
