// Stand-in for SmartRefreshLayout 1.1.x api.RefreshLayout: the calls a refresh/load-more listener makes on its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
