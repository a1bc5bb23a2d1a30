package com.evdanix.duiba.duiabang_core.baseui;

import android.view.View;

/** Receives the clicks of the views a screen binds to it. */
public interface OnViewClickListener {
    void click(View view);
}
