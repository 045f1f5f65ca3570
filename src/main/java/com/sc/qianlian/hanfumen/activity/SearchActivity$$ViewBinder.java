/*
 * Binds SearchActivity's frame container from the source by id in bind, and clears that field in
 * unbind so the activity drops its reference to the view.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
  }

  @Override
  public void unbind(T target) {
    target.frame = null;
  }
}
