/*
 * Extends ScrollView so that every scroll position change is forwarded to a single optional
 * listener, together with the view itself and its new and old offsets.
 */
package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time it scrolls.
 */
public class CustomScrollView extends ScrollView {
    private OnScollChangedListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScollChangedListener {
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setOnScollChangedListener(OnScollChangedListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handles the change first, so the listener sees the view already at the
        // new offset.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
