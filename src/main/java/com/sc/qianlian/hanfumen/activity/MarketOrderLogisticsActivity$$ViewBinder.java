/*
 * Binds the logistics screen's views: bind finds the required views with ids tablayout and pager
 * in the source, casts them to TabLayout and MyViewPager and assigns them to the target, and
 * unbind clears both fields again.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class MarketOrderLogisticsActivity$$ViewBinder<T extends MarketOrderLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
