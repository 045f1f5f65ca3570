/*
 * Finds the five required views of the search screen by id and assigns them to its fields: refresh
 * text, error row, error container, tab layout and the MyViewPager. unbind sets the same five
 * fields back to null. Binding has to come before the activity uses any of them.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class NewSearchActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.NewSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail here with the quoted field name, so a field is
    // never silently left null.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the activity must not touch them afterwards.
    target.tvRefresh = null;
    target.llErro = null;
    target.loadErroView = null;
    target.tablayout = null;
    target.pager = null;
  }
}
