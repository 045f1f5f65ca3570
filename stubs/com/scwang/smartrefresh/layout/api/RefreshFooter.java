// Stand-in for SmartRefreshLayout 1.1.x api.RefreshFooter: a footer that is a View is shown while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
