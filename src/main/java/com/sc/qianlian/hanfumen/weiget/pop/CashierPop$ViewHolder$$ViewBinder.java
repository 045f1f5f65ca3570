/*
 * Binds the thirteen views of the cashier dialog's layout into the fields of a
 * CashierPop.ViewHolder, and can clear them again. bind looks up each id in the source through the
 * ButterKnife finder and casts the result to the field's declared type. unbind sets the same
 * fields back to null. The ButterKnife.bind call in the ViewHolder constructor drives this
 * binding, so every field is filled before the dialog attaches its listeners.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sc.qianlian.hanfumen.R;

/**
 * T is bounded to CashierPop.ViewHolder so this code can write that holder's package-private
 * fields directly.
 */
public class CashierPop$ViewHolder$$ViewBinder<T extends CashierPop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local variable is reused to hold each looked-up view until it is cast into its field.
    View view;
    // findRequiredView raises an error that quotes the field description when the id is absent
    // from the inflated layout, so a layout missing any of these ids stops binding at that lookup.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    // castView checks the found view against the field's type, so a layout element of another
    // class produces an error naming this field.
    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = (View) finder.findRequiredView(source, R.id.iv_close2, "field 'iv_close2'");
    target.iv_close2 = (ImageView) finder.castView(view, R.id.iv_close2, "field 'iv_close2'");
    view = (View) finder.findRequiredView(source, R.id.iv_ali, "field 'ivAli'");
    target.ivAli = (ImageView) finder.castView(view, R.id.iv_ali, "field 'ivAli'");
    view = (View) finder.findRequiredView(source, R.id.rv_alipay, "field 'rvAlipay'");
    target.rvAlipay = (RelativeLayout) finder.castView(view, R.id.rv_alipay, "field 'rvAlipay'");
    view = (View) finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = (ImageView) finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = (View) finder.findRequiredView(source, R.id.rv_weixin, "field 'rvWeixin'");
    target.rvWeixin = (RelativeLayout) finder.castView(view, R.id.rv_weixin, "field 'rvWeixin'");
    view = (View) finder.findRequiredView(source, R.id.iv_blance, "field 'ivBlance'");
    target.ivBlance = (ImageView) finder.castView(view, R.id.iv_blance, "field 'ivBlance'");
    view = (View) finder.findRequiredView(source, R.id.rv_blance, "field 'rvBlance'");
    target.rvBlance = (RelativeLayout) finder.castView(view, R.id.rv_blance, "field 'rvBlance'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_btn, "field 'tvPayBtn'");
    target.tvPayBtn = (TextView) finder.castView(view, R.id.tv_pay_btn, "field 'tvPayBtn'");
    view = (View) finder.findRequiredView(source, R.id.ll_choose, "field 'll_choose'");
    target.ll_choose = (LinearLayout) finder.castView(view, R.id.ll_choose, "field 'll_choose'");
    view = (View) finder.findRequiredView(source, R.id.ll_pwd, "field 'll_pwd'");
    target.ll_pwd = (LinearLayout) finder.castView(view, R.id.ll_pwd, "field 'll_pwd'");
    view = (View) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
    view = (View) finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    // pswView is the password grid whose six-character input CashierPop turns into a balance
    // payment.
    target.pswView = (GridPasswordView) finder.castView(view, R.id.pswView, "field 'pswView'");
  }

  /**
   * Clears every field that bind filled, so the holder no longer references the views.
   */
  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.iv_close2 = null;
    target.ivAli = null;
    target.rvAlipay = null;
    target.ivWeixin = null;
    target.rvWeixin = null;
    target.ivBlance = null;
    target.rvBlance = null;
    target.tvPayBtn = null;
    target.ll_choose = null;
    target.ll_pwd = null;
    target.cardView = null;
    target.pswView = null;
  }
}
