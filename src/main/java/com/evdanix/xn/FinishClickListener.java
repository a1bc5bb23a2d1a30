package com.evdanix.xn;

import android.view.View;

/**
 * The close button of the full-screen chat's title bar.
 */
class FinishClickListener implements View.OnClickListener {
    private final XNFullActivity activity;

    FinishClickListener(XNFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitChat();
    }
}
