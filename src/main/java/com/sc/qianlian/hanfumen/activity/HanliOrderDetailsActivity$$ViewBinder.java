/*
 * Assigns the four view fields of HanliOrderDetailsActivity by looking each id up in the given
 * source and casting it to the field's type; ButterKnife throws if a required view is missing or
 * of the wrong type. unbind later sets the same four fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HanliOrderDetailsActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast and stored before the next id
    // is looked up.
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Undoes bind so the activity no longer holds its views; this runs when
   * HanliOrderDetailsActivity.onDestroy calls ButterKnife.unbind.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.refreshLayout = null;
    target.tvBtn = null;
    target.parent = null;
  }
}
