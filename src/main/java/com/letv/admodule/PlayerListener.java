package com.letv.admodule;

/**
 * What the ad's VideoView tells of its playing.
 */
public interface PlayerListener {
    void onPrepared();

    void onCompletion();
}
