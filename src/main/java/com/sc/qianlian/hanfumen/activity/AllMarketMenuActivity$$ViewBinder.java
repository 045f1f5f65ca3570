/*
 * Wires the views of an AllMarketMenuActivity instance to its fields and sends their clicks to its
 * handler. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. The three choose rows and the search row also get a listener that
 * forwards to target.onViewClicked. unbind clears the same thirteen fields that bind sets, so it
 * belongs after bind for the same target.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AllMarketMenuActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.AllMarketMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each listener is set on the view just found
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap gives one onViewClicked call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed on unchanged, and the handler tells the rows apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'");
    target.tvChoose2 = finder.castView(view, R.id.tv_choose2, "field 'tvChoose2'");
    view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
    target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
    view = finder.findRequiredView(source, R.id.ll_choose2, "field 'llChoose2' and method 'onViewClicked'");
    target.llChoose2 = finder.castView(view, R.id.ll_choose2, "field 'llChoose2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'");
    target.tvChoose3 = finder.castView(view, R.id.tv_choose3, "field 'tvChoose3'");
    view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
    target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
    view = finder.findRequiredView(source, R.id.ll_choose3, "field 'llChoose3' and method 'onViewClicked'");
    target.llChoose3 = finder.castView(view, R.id.ll_choose3, "field 'llChoose3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The search row is routed to the same handler as the three choose rows.
    view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Drops the references so the activity no longer holds these views, and any field read after
   * this is null.
   */
  @Override
  public void unbind(T target) {
    target.tvChoose1 = null;
    target.ivChoose1 = null;
    target.llChoose1 = null;
    target.tvChoose2 = null;
    target.ivChoose2 = null;
    target.llChoose2 = null;
    target.tvChoose3 = null;
    target.ivChoose3 = null;
    target.llChoose3 = null;
    target.llSerachLl = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.parent = null;
  }
}
