/*
 * A ListView that starts a refresh on a long downward drag at the top, and a load-more on a long
 * upward drag at the bottom or on a footer tap, telling its IXListViewListener. Two flags,
 * refreshing and loading, keep each request from starting twice until the screen calls
 * stopRefresh, stopLoadMore or resetLoadState after its answer. The header shows only while
 * refreshing; the footer shows only when pull-load is enabled.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads the next page from its footer,
 * tapped or pulled up at the end.
 */
public class XListView extends ListView {
	private final TextView header;
	private final XListFooter footer;
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime = "";
	/**
	 * -1 means no ACTION_DOWN has been seen since the last lift, which makes the drag distance 0.
	 */
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		// The header and footer are added as unselectable rows, and they count in getCount and the
		// visible positions.
		addHeaderView(header, null, false);
		footer = new XListFooter(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		footer.setVisibility(GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setLoading(false);
	}

	/** Ready to load again after an answer, whichever of refresh or load-more asked. */
	public void resetLoadState() {
		stopRefresh();
		stopLoadMore();
	}

	private void startRefresh() {
		if (pullRefreshEnable && !refreshing && listener != null) {
			refreshing = true;
			header.setText("正在刷新... 上次更新 " + refreshTime);
			header.setVisibility(VISIBLE);
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setLoading(true);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				float dy = downY < 0 ? 0 : ev.getRawY() - downY;
				// The drag must exceed 60 dp: at density 2, a lift 130 px below the press at the
				// top refreshes, while a lift of 100 px does nothing.
				float threshold = 60 * getResources().getDisplayMetrics().density;
				downY = -1;
				if (dy > threshold && getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (-dy > threshold && getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
				break;
		}
		// The event still goes to ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
