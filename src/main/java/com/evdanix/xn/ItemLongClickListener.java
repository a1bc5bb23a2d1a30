package com.evdanix.xn;

import android.app.Activity;
import android.widget.AdapterView;
import android.view.View;

/**
 * A long press on a chat message is taken here, so the list opens no menu on it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final Activity activity;

    ItemLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatScreenUtils.hideKeyboard(activity);
        return true;
    }
}
