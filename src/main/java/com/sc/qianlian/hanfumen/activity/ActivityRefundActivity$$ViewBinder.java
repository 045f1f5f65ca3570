/*
 * Binds the refund screen's three views by resource id to the activity's fields; unbind clears the
 * same fields.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ActivityRefundActivity$$ViewBinder<T extends ActivityRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so all three views
    // must exist there.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = (TextView) finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views so the activity no longer holds the old view tree
    // after unbinding.
    target.recycle = null;
    target.parent = null;
    target.tvBtn = null;
  }
}
