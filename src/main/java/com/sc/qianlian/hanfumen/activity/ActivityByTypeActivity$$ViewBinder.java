/*
 * Copies views from the inflated layout into an ActivityByTypeActivity's fields in bind, and
 * clears them in unbind, so showView, recycle and refreshLayout can be used only between the two
 * calls.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityByTypeActivity$$ViewBinder<T extends ActivityByTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error ButterKnife raises when the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
