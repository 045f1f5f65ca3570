/*
 * Binds CourseInfoDel.Holder's name, price and sold-count TextViews to their ids in the row, and
 * nulls them on unbind.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CourseInfoDel$Holder$$ViewBinder<T extends CourseInfoDel.Holder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so all three views must exist in the layout.
    // castView then types each one as a TextView.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvNumber = null;
  }
}
