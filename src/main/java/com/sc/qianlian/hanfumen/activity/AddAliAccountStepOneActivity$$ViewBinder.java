/*
 * Binds the two input fields and the next button of the first account step into the target
 * activity, and nulls them on unbind. Each lookup fails with the quoted field name when the id is
 * missing or the view is not of the declared type.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AddAliAccountStepOneActivity$$ViewBinder<T extends AddAliAccountStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ed_pepole, "field 'edPepole'");
    target.edPepole = (EditText) finder.castView(view, R.id.ed_pepole, "field 'edPepole'");
    view = (View) finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = (EditText) finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.edPepole = null;
    target.edCode = null;
    target.tvNext = null;
  }
}
