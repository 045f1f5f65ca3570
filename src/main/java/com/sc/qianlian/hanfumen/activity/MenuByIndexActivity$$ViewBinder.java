/*
 * Connects the activity's annotated view fields and click handling to the inflated layout. bind
 * looks up each required view by its resource id in the source, casts it to the field's declared
 * type and stores it on the target. The three filter containers and the search container also get
 * a debounced click listener that forwards to the target's onViewClicked, which tells them apart
 * by view id. unbind clears every field that bind set, so the target no longer holds the views.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is bounded by the activity type, so bind can write its package-private fields directly and
 * call onViewClicked without casts.
 */
public class MenuByIndexActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.MenuByIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout lacking any of these ids stops binding here instead of leaving a null
    // field behind.
    view = finder.findRequiredView(source, R.id.tv_choose1, "field 'tvChoose1'");
    target.tvChoose1 = finder.castView(view, R.id.tv_choose1, "field 'tvChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    // One view object serves both the field and the click handler, so the description names both;
    // the listener is attached after the cast, on the view that was just stored.
    view = finder.findRequiredView(source, R.id.ll_choose1, "field 'llChoose1' and method 'onViewClicked'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose1, "field 'llChoose1'");
    // DebouncingOnClickListener drops a repeat click delivered before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once; each container gets its own
    // instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose2, "field 'tvChoose2'");
    target.tvChoose2 = finder.castView(view, R.id.tv_choose2, "field 'tvChoose2'");
    view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
    target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
    view = finder.findRequiredView(source, R.id.ll_choose2, "field 'llChoose2' and method 'onViewClicked'");
    target.llChoose2 = finder.castView(view, R.id.ll_choose2, "field 'llChoose2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose3, "field 'tvChoose3'");
    target.tvChoose3 = finder.castView(view, R.id.tv_choose3, "field 'tvChoose3'");
    view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
    target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
    view = finder.findRequiredView(source, R.id.ll_choose3, "field 'llChoose3' and method 'onViewClicked'");
    target.llChoose3 = finder.castView(view, R.id.ll_choose3, "field 'llChoose3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_serach_ll, "field 'llSerachLl' and method 'onViewClicked'");
    target.llSerachLl = finder.castView(view, R.id.ll_serach_ll, "field 'llSerachLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // recycle, refreshLayout and parent are bound without listeners; the activity sets the adapter
    // and refresh callbacks on them itself.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Sets to null the same thirteen fields that bind assigned; listeners already placed on the
   * views stay where they are.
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
