/*
 * Connects the fields of TransactionRecordDetailsActivity to views in its inflated layout and
 * later clears them again. bind looks up each of the 21 ids in source through the finder and casts
 * each found view to the field's declared type; unbind nulls the same 21 fields. Both methods must
 * cover the same set of fields, so a field added to the activity with @Bind needs a lookup in bind
 * and a reset in unbind. Every lookup is required, so a layout that lacks any of these ids makes
 * bind fail rather than leave a field null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

/**
 * Typed on T rather than on the activity itself, so the same binder serves any subclass of
 * TransactionRecordDetailsActivity. It writes the activity's package-private fields directly,
 * which is why it sits in the same package.
 */
public class TransactionRecordDetailsActivity$$ViewBinder<T extends TransactionRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    // The quoted field name is used only in the error message raised when the id is missing from
    // source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_way, "field 'tvWay'");
    target.tvWay = finder.castView(view, R.id.tv_way, "field 'tvWay'");
    view = finder.findRequiredView(source, R.id.tv_sub_price, "field 'tvSubPrice'");
    target.tvSubPrice = finder.castView(view, R.id.tv_sub_price, "field 'tvSubPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.ll_liushui, "field 'llLiushui'");
    target.llLiushui = finder.castView(view, R.id.ll_liushui, "field 'llLiushui'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_tixian_time, "field 'tvTixianTime'");
    target.tvTixianTime = finder.castView(view, R.id.tv_tixian_time, "field 'tvTixianTime'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.ll_tixian, "field 'llTixian'");
    target.llTixian = finder.castView(view, R.id.ll_tixian, "field 'llTixian'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.rl_reason, "field 'rlReason'");
    // rlReason is the only RelativeLayout here; castView relies on the field's type for the cast,
    // so changing the view type in the layout without changing the field breaks binding.
    target.rlReason = finder.castView(view, R.id.rl_reason, "field 'rlReason'");
  }

  /**
   * Runs when the activity releases its views; dropping these references lets the view tree be
   * collected, and any later use of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvWay = null;
    target.tvSubPrice = null;
    target.tvTime = null;
    target.tvOrderSn = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.qq = null;
    target.llLiushui = null;
    target.tvSn = null;
    target.tvTixianTime = null;
    target.tvBank = null;
    target.tvBankCard = null;
    target.tvBlance = null;
    target.llTixian = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.rlReason = null;
  }
}
