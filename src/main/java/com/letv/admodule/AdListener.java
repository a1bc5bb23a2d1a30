package com.letv.admodule;

/**
 * Told of the ad's state; 1: the ad is over (played to its end or skipped).
 */
public interface AdListener {
    void onStateChanged(int state);
}
