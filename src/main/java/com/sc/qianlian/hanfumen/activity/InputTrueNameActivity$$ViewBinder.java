/*
 * Copies each required view from the inflated layout into the matching field of the activity, and
 * clears those fields again on unbind.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class InputTrueNameActivity$$ViewBinder<T extends InputTrueNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_num, "field 'edNum'");
    target.edNum = finder.castView(view, R.id.ed_num, "field 'edNum'");
    view = finder.findRequiredView(source, R.id.iv_zheng, "field 'ivZheng'");
    target.ivZheng = finder.castView(view, R.id.iv_zheng, "field 'ivZheng'");
    view = finder.findRequiredView(source, R.id.rl_zheng, "field 'rlZheng'");
    target.rlZheng = finder.castView(view, R.id.rl_zheng, "field 'rlZheng'");
    view = finder.findRequiredView(source, R.id.iv_fan, "field 'ivFan'");
    target.ivFan = finder.castView(view, R.id.iv_fan, "field 'ivFan'");
    view = finder.findRequiredView(source, R.id.rl_fan, "field 'rlFan'");
    target.rlFan = finder.castView(view, R.id.rl_fan, "field 'rlFan'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.edName = null;
    target.edNum = null;
    target.ivZheng = null;
    target.rlZheng = null;
    target.ivFan = null;
    target.rlFan = null;
    target.tvSubmit = null;
  }
}
