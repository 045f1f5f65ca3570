/*
 * On bind, finds R.id.iv_text in the source and assigns it to a TextDel.Holder's iv_text field.
 * Unbind sets it to null.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class TextDel$Holder$$ViewBinder<T extends TextDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_text, "field 'iv_text'");
    target.iv_text = finder.castView(view, R.id.iv_text, "field 'iv_text'");
  }

  @Override
  public void unbind(T target) {
    target.iv_text = null;
  }
}
