/*
 * Binds the seven view fields of IndexFragment to views found in a layout source, and clears them
 * again. bind looks up each id through the Finder, casts the result to the field's type and stores
 * it on the target. unbind sets the same fields back to null, so the target must not use them
 * between unbind and a later bind.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class IndexFragment$$ViewBinder<T extends com.sc.qianlian.hanfumen.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view before the cast. The string argument names the
    // field, and the Finder uses it in its error message if the id is missing or the type does not
    // match.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
    target.llBar2 = finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tl_navigation, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
  }

  @Override
  public void unbind(final T target) {
    target.llBar2 = null;
    target.tvCity = null;
    target.tvSearch = null;
    target.tablayout = null;
    target.pager = null;
    target.llSearch = null;
    target.ivAdd = null;
  }
}
