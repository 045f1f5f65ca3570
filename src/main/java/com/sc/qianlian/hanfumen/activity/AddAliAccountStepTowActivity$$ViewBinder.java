/*
 * Connects the step-two Ali account screen to its layout. bind looks up the tv_phone, ed_phone_yzm
 * and tv_next views in the source, casts each to its field's type and assigns it to the target,
 * and unbind nulls those three fields. The quoted field names label the error raised when a
 * required view is missing.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AddAliAccountStepTowActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.AddAliAccountStepTowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    target.edPhoneYzm = finder.castView(view, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override
  public void unbind(T target) {
    target.tvPhone = null;
    target.edPhoneYzm = null;
    target.tvNext = null;
  }
}
