/*
 * On bind, finds R.id.tv_title and R.id.tv_right in the source and stores them in a
 * SettingLinDel.Holder's matching fields. Unbind nulls both fields.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class SettingLinDel$Holder$$ViewBinder<T extends SettingLinDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_right = null;
  }
}
