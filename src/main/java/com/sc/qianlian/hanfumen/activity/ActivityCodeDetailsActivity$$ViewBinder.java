/*
 * Binds the recycle list and the parent layout of an ActivityCodeDetailsActivity from its layout
 * in bind; unbind sets both fields back to null so the views are released.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ActivityCodeDetailsActivity$$ViewBinder<T extends ActivityCodeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    // castView casts to the field's LinearLayout type; a view of another type in the layout fails
    // with this description.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    target.recycle = null;
    target.parent = null;
  }
}
