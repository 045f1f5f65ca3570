/*
 * Binds the three annotated MineFragment views by id from the given source and clears them again
 * in unbind. bind must run before the fragment touches those fields.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView reports the same text on a type mismatch.
        view = (View) finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
        target.llBar2 = (LinearLayout) finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
        view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment's views be released after unbind.
        target.llBar2 = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
