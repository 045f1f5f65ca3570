/*
 * Binds HanLiOrderListActivity's @Bind fields by finding the TabLayout and MyViewPager by id in
 * source and casting them into the target; unbind later sets both fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class HanLiOrderListActivity$$ViewBinder<T extends HanLiOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the given field description if the layout lacks that id, so
    // both views must be present.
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
