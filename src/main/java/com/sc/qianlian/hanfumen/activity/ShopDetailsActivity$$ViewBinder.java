/*
 * Connects ShopDetailsActivity's @Bind fields to views in a layout for ButterKnife. bind looks up
 * ten views by resource id, and castView converts each one to the field's declared type. unbind
 * clears the same ten fields, so bind has to run before the activity touches any of them.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source layout; the quoted field
    // description is used in that error message.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    view = finder.findRequiredView(source, R.id.ll_care, "field 'llCare'");
    target.llCare = finder.castView(view, R.id.ll_care, "field 'llCare'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    // No castView call here, because line3 is declared as a plain View and needs no conversion.
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.ll_readme, "field 'llReadme'");
    target.llReadme = finder.castView(view, R.id.ll_readme, "field 'llReadme'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the activity from holding on to the old view tree after
    // unbind.
    target.tvRefresh = null;
    target.loadErroView = null;
    target.frame = null;
    target.llErro = null;
    target.tvCare = null;
    target.llCare = null;
    target.llMsg = null;
    target.line3 = null;
    target.llReadme = null;
    target.llBottom = null;
  }
}
