/*
 * Callback for clicks in a grouped search list, giving the view, group and child positions and the
 * SearchBean.SecBean item.
 */
package com.sc.qianlian.hanfumen.callback;

import android.view.View;

import com.sc.qianlian.hanfumen.bean.SearchBean;

public interface OnSearchItemClickListener {
    void onItemClick(View view, int groupPosition, int childPosition, SearchBean.SecBean item);
}
