/*
 * Looks up the three views that TransactionRecordFragment reads, by their layout IDs, and stores
 * them in its package-visible fields; unbind sets them back to null. Each lookup passes a string
 * naming the field to findRequiredView and castView, which use it in their error message.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransactionRecordFragment$$ViewBinder<T extends TransactionRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields is what lets the fragment's request callbacks detect, through
        // refreshLayout == null, that the view is gone.
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
