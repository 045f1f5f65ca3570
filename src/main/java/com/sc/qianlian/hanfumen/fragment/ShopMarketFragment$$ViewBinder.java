/*
 * Copies the three views a ShopMarketFragment needs from its inflated layout into the fragment's
 * package-visible fields, and clears them on unbind. bind looks up each id as a required view and
 * casts the recycler and refresh views to their field types. unbind sets every field back to null,
 * so fragment code that runs afterwards has to check for null.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * { Bind Generate Class}
 */

public class ShopMarketFragment$$ViewBinder<T extends ShopMarketFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // show_view is stored as a plain View with no cast, and the other two are cast to the declared
    // field types.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, a late network callback in the fragment finds refreshLayout null and
    // returns early.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
