// Stand-in for SmartRefreshLayout 1.1.x api.RefreshHeader: a header that is a View is shown while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
