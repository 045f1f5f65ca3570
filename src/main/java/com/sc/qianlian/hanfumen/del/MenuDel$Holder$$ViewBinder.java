/*
 * On bind, looks up R.id.iv_menu and R.id.tv_menu in the source and stores them in a
 * MenuDel.Holder's iv_menu and tv_menu fields. Unbind nulls both fields, so the holder stops
 * referencing the views.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class MenuDel$Holder$$ViewBinder<T extends MenuDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id fails during bind.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'iv_menu'");
    target.iv_menu = finder.castView(view, R.id.iv_menu, "field 'iv_menu'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tv_menu'");
    target.tv_menu = finder.castView(view, R.id.tv_menu, "field 'tv_menu'");
  }

  @Override
  public void unbind(T target) {
    target.iv_menu = null;
    target.tv_menu = null;
  }
}
