/*
 * Binds the tab strip and page container fields of ActivityOrderListActivity from its layout,
 * casting each required view to TabLayout and MyViewPager, and nulls both fields on unbind so the
 * activity no longer holds the views.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class ActivityOrderListActivity$$ViewBinder<T extends ActivityOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.pager = null;
  }
}
