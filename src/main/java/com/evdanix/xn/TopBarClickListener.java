package com.evdanix.xn;

import android.view.View;

/**
 * A tap on the chat's title bar puts the keyboard down.
 */
class TopBarClickListener implements View.OnClickListener {
    private final XNActivity activity;

    TopBarClickListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatScreenUtils.hideKeyboard(activity);
    }
}
