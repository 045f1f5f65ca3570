/*
 * Connects the five fields of UpBindingPhoneActivity to their layout views and clears them in
 * unbind; every id is required, so a missing view makes bind fail.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class UpBindingPhoneActivity$$ViewBinder<T extends UpBindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    // castView casts to the field's declared type, so edPhone is bound as a TextView even though
    // its id is named like an edit field.
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    target.edPhoneYzm = finder.castView(view, R.id.ed_phone_yzm, "field 'edPhoneYzm'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.ll_yzm, "field 'llYzm'");
    target.llYzm = finder.castView(view, R.id.ll_yzm, "field 'llYzm'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  /**
   * Nulls exactly the fields that bind set, so the two lists must change together.
   */
  @Override
  public void unbind(T target) {
    target.edPhone = null;
    target.edPhoneYzm = null;
    target.tvSend = null;
    target.llYzm = null;
    target.tvNext = null;
  }
}
