package com.evdanix.xn;

import android.widget.RelativeLayout;

/**
 * Once the chat area has moved up for the keyboard, shows the newest message.
 */
class KeyboardOpenRunnable implements Runnable {
    private final XNActivity activity;
    private final RelativeLayout.LayoutParams layoutParams;

    KeyboardOpenRunnable(XNActivity activity, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.topLayout.setLayoutParams(layoutParams);
                activity.scrollToBottom();
            }
        });
    }
}
