package com.letv.admodule;

/**
 * Told each second of the ads' remaining time, in seconds.
 */
public interface AdTimerInterface {
    void adTimer(int remaining);
}
