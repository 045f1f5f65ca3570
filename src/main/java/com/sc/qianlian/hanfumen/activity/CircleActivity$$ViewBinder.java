/*
 * Finds each of five views on CircleActivity by resource id through ButterKnife's Finder, casts it
 * to its field's type, and assigns it to that field; unbind later sets the same five fields to
 * null. Each findRequiredView/castView pair gets a description naming the field, which ButterKnife
 * puts in its error when the view is missing or has the wrong type.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.CircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_sort, "field 'rvSort'");
    target.rvSort = (RecyclerView) finder.castView(view, R.id.rv_sort, "field 'rvSort'");
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = (View) finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears every field that bind assigned, so the target no longer holds references to the views.
   */
  @Override
  public void unbind(T target) {
    target.rvSort = null;
    target.recyclerView = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.refreshLayout = null;
  }
}
