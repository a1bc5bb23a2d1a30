/*
 * Passes InputMethodLayout's keyboard state on to XNActivity. A show state calls onKeyboardOpen
 * and a hide state calls onKeyboardClose, each with the layout params given at construction; any
 * other value is ignored.
 */
package com.evdanix.xn;

import android.widget.RelativeLayout;

/**
 * Moves XNActivity's chat area as the soft keyboard opens and closes.
 */
class KeyboardChangeListener implements InputMethodLayout.onKeyboardsChangeListener {
    private final XNActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;

    KeyboardChangeListener(XNActivity activity, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == InputMethodLayout.KEYBOARD_STATE_SHOW) {
            activity.onKeyboardOpen(layoutParams);
        } else if (state == InputMethodLayout.KEYBOARD_STATE_HIDE) {
            activity.onKeyboardClose(layoutParams);
        }
    }
}
