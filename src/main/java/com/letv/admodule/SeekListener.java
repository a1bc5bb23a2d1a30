package com.letv.admodule;

/**
 * Told when the ad's VideoView has moved to another position.
 */
public interface SeekListener {
    void onSeekComplete();
}
