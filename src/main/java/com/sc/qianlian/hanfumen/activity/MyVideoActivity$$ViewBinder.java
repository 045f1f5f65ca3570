/*
 * Connects a MyVideoActivity's custom header bar, tab bar, back icon and pager to their views by
 * id. The ButterKnife finder must find and cast each one, or it throws an error naming the quoted
 * field. unbind clears the four fields so the activity drops its view references.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class MyVideoActivity$$ViewBinder<T extends MyVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.llBar2 = null;
    target.tablayout = null;
    target.ivBack2 = null;
    target.pager = null;
  }
}
