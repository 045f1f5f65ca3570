/*
 * Binds the logistics screen's five views into the activity's fields: bind finds each required
 * view by id in the source and casts it to the field's declared type, and the string naming the
 * field is what the finder reports if a view is missing or has the wrong type. unbind sets all
 * five fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class InputLogisticsActivity$$ViewBinder<T extends InputLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.rl_refund_reason, "field 'rlRefundReason'");
    target.rlRefundReason = finder.castView(view, R.id.rl_refund_reason, "field 'rlRefundReason'");
    view = finder.findRequiredView(source, R.id.ed_sn, "field 'edSn'");
    target.edSn = finder.castView(view, R.id.ed_sn, "field 'edSn'");
    view = finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
    target.edReplay = finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Clears the same fields bind set, so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.tvReason = null;
    target.rlRefundReason = null;
    target.edSn = null;
    target.edReplay = null;
    target.parent = null;
  }
}
