package com.lecloud.skin.widget;

/**
 * The play info a LiveSeekBar keeps for itself when it is given none: its time is this device's
 * clock, shared with no other bar.
 */
class LocalPlayInfo extends LivePlayInfo {
    LocalPlayInfo(LiveSeekBar bar) {
    }
}
