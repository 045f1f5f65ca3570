/*
 * Wires the six views of RzInfoActivity into its fields and releases them again: bind looks up
 * each id in the given source and stores the cast view in the matching field, and unbind clears
 * those same fields. bind must run before the activity touches the fields, and after unbind they
 * are null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class RzInfoActivity$$ViewBinder<T extends RzInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id the layout lacks, and the quoted field text names which
    // field was missing in that failure.
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view = finder.findRequiredView(source, R.id.iv_reason, "field 'ivReason'");
    target.ivReason = finder.castView(view, R.id.iv_reason, "field 'ivReason'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  @Override
  public void unbind(T target) {
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvUp = null;
    target.ivReason = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
