/*
 * Connects the address list screen to its layout. bind looks up the recycle, show_view,
 * refresh_layout and ll_new views, casts each to its field's type and assigns it to the target,
 * and unbind nulls the same four fields. showView takes the found view without a cast because its
 * field is a plain View.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.show_view, "field 'showView'");
    target.showView = view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_new, "field 'llNew'");
    target.llNew = finder.castView(view, R.id.ll_new, "field 'llNew'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.showView = null;
    target.refreshLayout = null;
    target.llNew = null;
  }
}
