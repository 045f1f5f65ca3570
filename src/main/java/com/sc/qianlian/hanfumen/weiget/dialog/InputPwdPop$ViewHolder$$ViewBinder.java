/*
 * Fills and clears the four view fields of an InputPwdPop.ViewHolder by resource id. bind looks up
 * each required view in the source and casts it into the matching field, and unbind sets the same
 * four fields back to null so the holder stops keeping those views.
 */
package com.sc.qianlian.hanfumen.weiget.dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.R;

public class InputPwdPop$ViewHolder$$ViewBinder<T extends InputPwdPop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that failure. castView then converts the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_close2, "field 'ivClose2'");
    target.ivClose2 = finder.castView(view, R.id.iv_close2, "field 'ivClose2'");
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = finder.castView(view, R.id.pswView, "field 'pswView'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivClose2 = null;
    target.pswView = null;
    target.llPwd = null;
    target.cardView = null;
  }
}
