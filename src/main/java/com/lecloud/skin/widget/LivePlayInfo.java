package com.lecloud.skin.widget;

import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The time of a live stream that one or more seek bars show: the live time is currentTime() plus
 * timeBase (the server's clock less this device's), in seconds, and timeOffset (never above 0) is
 * how far behind live the player is.
 */
public class LivePlayInfo {
    public long timeOffset;
    public long timeBase;
    public final List<SeekBar> seekBars = new ArrayList<SeekBar>();

    /** This device's clock, in seconds. */
    public long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Plays from that offset behind live; a player's play info passes it on to the player. */
    public void seekToOffset(long offset) {
        timeOffset = offset;
    }
}
