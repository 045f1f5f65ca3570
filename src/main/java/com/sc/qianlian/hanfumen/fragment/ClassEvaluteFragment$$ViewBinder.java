/*
 * Binds the evaluation fragment's three layout views into its fields by id and clears those fields
 * again. The fragment's onDestroyView calls ButterKnife.unbind, which reaches unbind here.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassEvaluteFragment$$ViewBinder<T extends com.sc.qianlian.hanfumen.fragment.ClassEvaluteFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view under source by id; the quoted field name is used only in the message
   * reported when a required view is missing. Typed fields go through castView.
   */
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
   * Nulling the fields is why asynchronous callbacks in the fragment check refreshLayout for null
   * before touching views.
   */
  @Override public void unbind(T target) {
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
