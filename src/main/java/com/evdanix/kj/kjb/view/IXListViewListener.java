package com.evdanix.kj.kjb.view;

/** What an XListView asks of its screen: a pull-down refresh, and the next page. */
public interface IXListViewListener {
	void onRefresh();

	void onLoadMore();
}
