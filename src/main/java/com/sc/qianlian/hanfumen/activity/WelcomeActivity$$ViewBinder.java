/*
 * Connects the three views of WelcomeActivity's layout to its fields and clears them again: bind
 * looks up each id in the source, casts the view to the field's declared type and assigns it, and
 * unbind sets the same three fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class WelcomeActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.WelcomeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name travels with the id so that a missing view or a failed cast can be
    // reported against that field.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.logoView, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.logoView, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.iv_daojishi, "field 'ivDaojishi'");
    target.ivDaojishi = finder.castView(view, R.id.iv_daojishi, "field 'ivDaojishi'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.logoView = null;
    target.ivDaojishi = null;
  }
}
