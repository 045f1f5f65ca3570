/*
 * Connects CarFragment's ten view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's type. unbind sets the same fields to null, so the fragment no longer holds the views.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CarFragment$$ViewBinder<T extends CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field description
    // is what its error message names. castView then casts to the declared field type, so a layout
    // change that swaps a view's class breaks here.
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rb, "field 'rb'");
    target.rb = finder.castView(view, R.id.rb, "field 'rb'");
    view = finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'");
    target.rlButton = finder.castView(view, R.id.rl_button, "field 'rlButton'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'");
    target.bottombar = finder.castView(view, R.id.bottombar, "field 'bottombar'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
  }

  @Override
  public void unbind(T target) {
    // CarFragment's network callbacks test llErro for null to detect that this has already run.
    target.llBar2 = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.rb = null;
    target.rlButton = null;
    target.tvPrice = null;
    target.tvSumbit = null;
    target.bottombar = null;
    target.tvRefresh = null;
    target.llErro = null;
  }
}
