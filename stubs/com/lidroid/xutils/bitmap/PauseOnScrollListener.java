// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: a list scroll listener that pauses BitmapUtils' loading while the list scrolls or flings.
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final BitmapUtils bitmapUtils;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
        this.bitmapUtils = bitmapUtils;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean pause = scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll
                : scrollState == SCROLL_STATE_FLING && pauseOnFling;
        if (pause) {
            bitmapUtils.pause();
        } else {
            bitmapUtils.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
