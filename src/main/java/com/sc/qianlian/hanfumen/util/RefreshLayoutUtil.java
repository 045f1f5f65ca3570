/*
 * Attaches the app's own pull-to-refresh header and load-more footer to a SmartRefreshLayout.
 */
package com.sc.qianlian.hanfumen.util;

import android.content.Context;

import com.sc.qianlian.hanfumen.weiget.MyBottomRefreshFooter;
import com.sc.qianlian.hanfumen.weiget.MyTopRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshLayoutUtil {

    /**
     * Puts the app's pull-to-refresh header and load-more footer on the layout.
     */
    public static void setLayoutHasFooterAndHeader(SmartRefreshLayout layout, Context context) {
        // Each call builds new header and footer instances, replacing whatever the layout held
        // before.
        layout.setRefreshHeader(new MyTopRefreshHeader(context));
        layout.setRefreshFooter(new MyBottomRefreshFooter(context));
    }
}
