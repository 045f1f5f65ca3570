/*
 * Binds three views of the target activity: the plain show_view, the RecyclerView and the
 * SmartRefreshLayout. bind looks each one up by id in the given source and stores it in the
 * matching field, and unbind sets the same three fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicZanListActivity$$ViewBinder<T extends DynamicZanListActivity> implements ButterKnife.ViewBinder<T> {
    public DynamicZanListActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field and goes into the error raised when the id is missing
        // from the layout, so every id here must exist in the content view.
        View view = (View)finder.findRequiredView(source, R.id.show_view, "field 'showView'");
        target.showView = view;
        View view1 = (View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        // castView checks that the found view has the field's type before it is assigned.
        target.recycle = (RecyclerView)finder.castView(view1, R.id.recycle, "field 'recycle'");
        View view2 = (View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout)finder.castView(view2, R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * Unbind drops the activity's references to the views.
     */
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
