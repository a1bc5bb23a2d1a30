// Stand-in for SmartRefreshLayout 1.0.5 (not served on Maven Central): the layout's interface as its listeners get it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();
}
