/*
 * Butter Knife binder for PostMarketEvaluationActivity. It looks up the views with ids recycle and
 * parent in the source and casts them into the activity's fields, failing through the Finder if
 * either view is missing.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class PostMarketEvaluationActivity$$ViewBinder<T extends PostMarketEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields on unbind stops the activity from keeping references to the views.
    target.recycle = null;
    target.parent = null;
  }
}
