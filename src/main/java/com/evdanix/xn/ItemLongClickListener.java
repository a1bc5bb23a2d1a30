package com.evdanix.xn;

import android.widget.AdapterView;
import android.view.View;

/**
 * A long press on a message is taken here, so the list opens no menu on it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final XNActivity activity;

    ItemLongClickListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadListener.hideKeyboard(activity);
        return true;
    }
}
