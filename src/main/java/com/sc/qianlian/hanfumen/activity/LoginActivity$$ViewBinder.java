/*
 * Connects the login screen's layout to the activity. bind looks up nine views by ID in the
 * source, casts each one to its field's type and stores it on the target, and it wires the login
 * button to the activity's click handler. unbind clears the same nine fields so the activity stops
 * holding those views.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.hanfumen.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the ID is absent from the source,
   * so every listed view must exist in the layout for binding to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.ed_yzm, "field 'edYzm'");
    target.edYzm = finder.castView(view, R.id.ed_yzm, "field 'edYzm'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on the main
    // thread, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.tv_aguree, "field 'tvAguree'");
    target.tvAguree = finder.castView(view, R.id.tv_aguree, "field 'tvAguree'");
  }

  @Override public void unbind(T target) {
    target.ivClose = null;
    target.edPhone = null;
    target.ivDel = null;
    target.edYzm = null;
    target.tvGetcode = null;
    target.btLogin = null;
    target.qq = null;
    target.ivWeixin = null;
    target.tvAguree = null;
  }
}
