/*
 * Connects CityHeaderView's three view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CityHeaderView$$ViewBinder<T extends CityHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when an id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_my_city, "field 'tvMyCity'");
    target.tvMyCity = finder.castView(view, R.id.tv_my_city, "field 'tvMyCity'");
    view = finder.findRequiredView(source, R.id.gv_hot_city, "field 'gvHotCity'");
    target.gvHotCity = finder.castView(view, R.id.gv_hot_city, "field 'gvHotCity'");
    view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
    target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
  }

  @Override
  public void unbind(T target) {
    target.tvMyCity = null;
    target.gvHotCity = null;
    target.qq1 = null;
  }
}
