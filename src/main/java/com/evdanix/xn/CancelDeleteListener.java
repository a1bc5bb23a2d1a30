package com.evdanix.xn;

import android.view.View;

/**
 * A tap on the chat's title bar puts the keyboard down.
 */
class CancelDeleteListener implements View.OnClickListener {
    private final XNActivity activity;

    CancelDeleteListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadListener.hideKeyboard(activity);
    }
}
