package com.lecloud.skin.widget;

import java.util.TimerTask;

/**
 * Each second, moves the live seek bar on with the live time, unless the user is dragging it.
 */
class SeekBarTickTask extends TimerTask {
    private final LiveSeekBar bar;

    SeekBarTickTask(LiveSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        if (bar.playInfo == null || bar.fromUser) {
            return;
        }
        bar.post(new Runnable() {
            @Override
            public void run() {
                bar.updateProgress(bar.playInfo.timeBase);
            }
        });
    }
}
