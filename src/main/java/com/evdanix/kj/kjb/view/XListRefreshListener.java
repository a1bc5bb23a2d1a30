package com.evdanix.kj.kjb.view;

/** The same listener of an XListView, under the name most screens use. */
public interface XListRefreshListener extends IXListViewListener {
}
