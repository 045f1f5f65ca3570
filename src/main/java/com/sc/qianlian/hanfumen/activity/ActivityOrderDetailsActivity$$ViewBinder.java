/*
 * Connects the four @Bind fields of ActivityOrderDetailsActivity to the views in its layout, and
 * releases them later, so the activity can use the recycler, the refresh layout, the bottom button
 * and the root layout directly.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityOrderDetailsActivity$$ViewBinder<T extends ActivityOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view, so a missing id makes the bind fail. The
   * quoted field name goes into that failure's message, and castView converts the view to the
   * field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.tvBtn = null;
    target.parent = null;
  }
}
