/*
 * Connects the three @Bind fields of MyDynamicActivity to views looked up by id in the given
 * source. findRequiredView demands that each id be present, and castView converts the found view
 * to the field's declared type.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.MyDynamicActivity> implements ButterKnife.ViewBinder<T> {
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
    // Once unbind runs, all three fields are null, so the activity must not touch them after that
    // point.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
