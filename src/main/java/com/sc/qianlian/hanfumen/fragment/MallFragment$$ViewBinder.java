/*
 * Looks up the three views that MallFragment binds from a source by resource id, casts the list
 * and refresh views to their widget types and stores them in the fragment's fields; unbind sets
 * the same fields back to null so the fragment stops holding those views.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
    public MallFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is passed along so the finder can name the field when the id is
        // absent.
        View view = (View)finder.findRequiredView(source, R.id.show_view, "field \'showView\'");
        target.showView = view;
        view = (View)finder.findRequiredView(source, R.id.recycle, "field \'recycle\'");
        target.recycle = (RecyclerView)finder.castView(view, R.id.recycle, "field \'recycle\'");
        view = (View)finder.findRequiredView(source, R.id.refresh_layout, "field \'refreshLayout\'");
        target.refreshLayout = (SmartRefreshLayout)finder.castView(view, R.id.refresh_layout, "field \'refreshLayout\'");
    }

    @Override
    public void unbind(T target) {
        target.showView = null;
        target.recycle = null;
        target.refreshLayout = null;
    }
}
