/*
 * Binds and releases the three view fields of ClassOrderBackDetailsActivity: bind looks up each id
 * in the given source through the Finder and casts it where the field type needs it, and unbind
 * clears them again.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassOrderBackDetailsActivity$$ViewBinder<T extends ClassOrderBackDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain show_view, recycle
    // and refresh_layout.
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.showView = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
