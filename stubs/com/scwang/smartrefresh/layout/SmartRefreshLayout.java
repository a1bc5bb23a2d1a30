// Stand-in for SmartRefreshLayout 1.0.5 (not served on Maven Central): a frame around the content that runs
// its refresh listener on a pull down from the top and its load-more listener on a pull up at the end, until finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    /** Pure scroll mode: pulls only bounce, no refresh or load more. */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enable) {
        if (enable) {
            enableRefresh = false;
            enableLoadMore = false;
        }
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh after the delay, as a pull down would. */
    public boolean autoRefresh(int delayed) {
        if (refreshing || !enableRefresh || refreshListener == null) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = true;
                refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        }, delayed);
        return true;
    }

    /** Starts a load of more after the delay, as a pull up at the end would. */
    public boolean autoLoadMore(int delayed) {
        if (loading || !enableLoadMore || loadmoreListener == null) {
            return false;
        }
        loading = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        }, delayed);
        return true;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        refreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        loading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadmore(delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            return (dy > 0 && !getChildAt(0).canScrollVertically(-1)) || (dy < 0 && !getChildAt(0).canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getY() > downY) {
                autoRefresh(0);
            } else if (ev.getY() < downY) {
                autoLoadMore(0);
            }
        }
        return true;
    }
}
