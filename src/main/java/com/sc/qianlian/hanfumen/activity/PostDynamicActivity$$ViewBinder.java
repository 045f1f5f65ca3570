/*
 * Binds the five views of PostDynamicActivity by resource id onto its fields, and clears them
 * again on unbind. ButterKnife.bind(this) in the activity reaches this binder by its class name.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class PostDynamicActivity$$ViewBinder<T extends PostDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted field name if the id is
   * missing from the layout. It is then cast to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_cricle, "field 'tvCricle'");
    target.tvCricle = finder.castView(view, R.id.tv_cricle, "field 'tvCricle'");
    view = finder.findRequiredView(source, R.id.rl_cricle, "field 'rlCricle'");
    target.rlCricle = finder.castView(view, R.id.rl_cricle, "field 'rlCricle'");
  }

  /**
   * Sets every bound field to null, so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.edReplay = null;
    target.recycle = null;
    target.parent = null;
    target.tvCricle = null;
    target.rlCricle = null;
  }
}
