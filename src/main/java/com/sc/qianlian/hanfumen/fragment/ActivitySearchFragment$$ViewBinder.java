/*
 * Binds three views of an ActivitySearchFragment from a source into its fields by resource id and
 * clears them on unbind. findRequiredView fails with the quoted field description if an id is
 * absent, and castView gives recycle and refresh_layout their field types.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySearchFragment$$ViewBinder<T extends com.sc.qianlian.hanfumen.fragment.ActivitySearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // unbind nulls the same three fields; ActivitySearchFragment calls ButterKnife.unbind from
    // onDestroyView, and its reply handler checks refreshLayout for null afterwards.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
