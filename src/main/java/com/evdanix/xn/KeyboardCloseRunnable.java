package com.evdanix.xn;

import android.widget.RelativeLayout;

/**
 * Once the chat area has moved down after the keyboard, shows the newest message, as on opening.
 */
class KeyboardCloseRunnable extends KeyboardOpenRunnable {
    KeyboardCloseRunnable(XNActivity activity, RelativeLayout.LayoutParams layoutParams) {
        super(activity, layoutParams);
    }
}
