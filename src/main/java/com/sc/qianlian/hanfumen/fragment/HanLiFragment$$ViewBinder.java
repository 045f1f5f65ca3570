/*
 * Binds the fragment's three annotated view fields through ButterKnife. bind looks up each
 * required view by id and casts it when the field type needs it, and unbind clears the same
 * fields.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.view.View;

import com.sc.qianlian.hanfumen.R;

public class HanLiFragment$$ViewBinder<T extends com.sc.qianlian.hanfumen.fragment.HanLiFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulling these fields lets the fragment's request callbacks see a torn-down view by checking
   * refreshLayout for null.
   */
  @Override public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
