/*
 * Lays a full-size, clickable white TextView over a parent ViewGroup to show a state's placeholder
 * text. The view is created and added on the first show, then reused. Later shows only change its
 * text and click handler and make it visible again. dismiss hides it with GONE without removing it
 * from the parent.
 */
package com.evdanix.duiba.duiabang_core.baseui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum;
import com.evdanix.duiba.luntan.R;

/** The placeholder a screen lays over its content: the state's words, a tap runs the retry. */
final class Substitute {
    private final ViewGroup parent;
    private TextView view;

    Substitute(ViewGroup parent) {
        this.parent = parent;
    }

    void show(BaseSubstituteEnum state, final Runnable retry) {
        if (view == null) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(0xFFFFFFFF);
            // Being clickable, it takes taps even without a retry, so they never reach the content
            // beneath.
            view.setClickable(true);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setText(text(state));
        // A null retry clears the previous listener, so an older retry cannot fire under a new
        // state.
        view.setOnClickListener(retry == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static int text(BaseSubstituteEnum state) {
        switch (state) {
            case noNet:
                return R.string.duia_base_no_net;
            case loading:
                return R.string.lt_substitute_loading;
            case dataEmpty:
                return R.string.lt_substitute_empty;
            // loadingFail, and any state without its own case, shows the failure text.
            default:
                return R.string.lt_substitute_fail;
        }
    }
}
