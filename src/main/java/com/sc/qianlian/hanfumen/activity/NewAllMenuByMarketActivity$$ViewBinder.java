/*
 * Looks up the two list views, the refresh text and the error panel of the market category screen
 * by id. It casts each to the type of the matching activity field and stores it there; unbind sets
 * all four fields back to null. findRequiredView fails, naming the quoted field, when the layout
 * lacks one of the ids.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class NewAllMenuByMarketActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.NewAllMenuByMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_menu, "field 'lvMenu'");
    target.lvMenu = finder.castView(view, R.id.lv_menu, "field 'lvMenu'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lvHome'");
    target.lvHome = finder.castView(view, R.id.lv_home, "field 'lvHome'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override
  public void unbind(T target) {
    target.lvMenu = null;
    target.lvHome = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
