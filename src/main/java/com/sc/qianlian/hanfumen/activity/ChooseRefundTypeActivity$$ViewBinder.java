/*
 * Looks up the eight views of ChooseRefundTypeActivity's layout by id, casts each one to its
 * field's type and stores it; unbind nulls them all. Every lookup is required, so a missing id or
 * a view of the wrong type fails the bind instead of leaving a field null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ChooseRefundTypeActivity$$ViewBinder<T extends ChooseRefundTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names here must match the activity's fields exactly, including tvRefundStutas,
    // rlOlnyPrice and rlGooodsPrice, so renaming one means changing both classes.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
    target.tvRefundStutas = finder.castView(view, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.rl_olny_price, "field 'rlOlnyPrice'");
    target.rlOlnyPrice = finder.castView(view, R.id.rl_olny_price, "field 'rlOlnyPrice'");
    view = finder.findRequiredView(source, R.id.rl_gooods_price, "field 'rlGooodsPrice'");
    target.rlGooodsPrice = finder.castView(view, R.id.rl_gooods_price, "field 'rlGooodsPrice'");
  }

  /**
   * Clears each field set in bind so the activity stops holding its views after unbind; this list
   * has to stay in step with the assignments above.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
    target.tvSatisfaction = null;
    target.tvRefundStutas = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.rlOlnyPrice = null;
    target.rlGooodsPrice = null;
  }
}
