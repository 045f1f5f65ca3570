/*
 * Binds the two views that HanLiCodeDetailsActivity declares with @Bind, the RecyclerView and the
 * parent LinearLayout, by looking each up by id in source and casting it into the target's field;
 * unbind clears both fields.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class HanLiCodeDetailsActivity$$ViewBinder<T extends HanLiCodeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so both views must exist in the inflated content.
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.parent = null;
  }
}
