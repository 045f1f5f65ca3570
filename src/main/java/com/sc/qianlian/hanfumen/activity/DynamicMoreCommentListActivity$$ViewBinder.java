/*
 * Connects the activity's five view fields to views found by id in source when bind runs. unbind
 * clears the same five fields again.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class DynamicMoreCommentListActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.DynamicMoreCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.tvReplay = null;
    target.llTag = null;
    target.parent = null;
  }
}
