/*
 * Connects a MyWalletActivity's error overlay, retry text, fragment container and submit text to
 * their views by id. bind finds each view with the finder and casts it; a missing or mistyped view
 * throws an error naming the quoted field. unbind sets all five fields to null so the activity
 * releases them.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.load_erro_view, "field 'loadErroView'");
    target.loadErroView = finder.castView(view, R.id.load_erro_view, "field 'loadErroView'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
  }

  @Override public void unbind(T target) {
    target.tvRefresh = null;
    target.llErro = null;
    target.loadErroView = null;
    target.frame = null;
    target.tvSumbit = null;
  }
}
