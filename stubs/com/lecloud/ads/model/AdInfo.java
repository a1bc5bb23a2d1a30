// Stand-in for the LeCloud ad SDK (closed, not served by a reachable registry): an ad's details; clickShowType 2 opens the link in the app.
package com.lecloud.ads.model;

public class AdInfo {
    public int clickShowType;
    public int duration;
}
