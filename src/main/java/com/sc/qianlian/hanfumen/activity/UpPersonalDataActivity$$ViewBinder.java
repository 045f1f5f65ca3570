/*
 * Finds the required ed_up_text view in the source and casts it into edUpText; unbind clears that
 * one reference again.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class UpPersonalDataActivity$$ViewBinder<T extends UpPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_up_text, "field 'edUpText'");
    target.edUpText = finder.castView(view, R.id.ed_up_text, "field 'edUpText'");
  }

  @Override public void unbind(T target) {
    target.edUpText = null;
  }
}
