/*
 * Connects SubmitOrderActivity's five @Bind fields to views in the inflated layout. bind looks up
 * each id through the ButterKnife Finder, which fails with the quoted field name if a view is
 * missing, and casts it to the field's type. unbind nulls the same fields in the same set.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
    target.tvFinalPriceLab = (TextView) finder.castView(view, R.id.tv_final_price_lab, "field 'tvFinalPriceLab'");
    view = finder.findRequiredView(source, R.id.tv_final_price, "field 'tvFinalPrice'");
    target.tvFinalPrice = (TextView) finder.castView(view, R.id.tv_final_price, "field 'tvFinalPrice'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = (TextView) finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer holds the views once unbinding
   * runs.
   */
  @Override
  public void unbind(T target) {
    target.recycle = null;
    target.tvFinalPriceLab = null;
    target.tvFinalPrice = null;
    target.tvSumbit = null;
    target.rlBottom = null;
  }
}
