package com.evdanix.xn;

import android.view.View;

/**
 * A tap on the chat screen's background leaves as back does.
 */
class BackgroundClickListener implements View.OnClickListener {
    private final XNActivity activity;

    BackgroundClickListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleExit();
    }
}
