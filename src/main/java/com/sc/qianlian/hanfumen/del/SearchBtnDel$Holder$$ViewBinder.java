/*
 * On bind, finds R.id.tv_title in the source and stores it in a SearchBtnDel.Holder's tv_title
 * field. Unbind sets that field back to null.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class SearchBtnDel$Holder$$ViewBinder<T extends SearchBtnDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
  }
}
