/*
 * Binds the nine views of WithdrawalActivity's layout to its fields and releases them again. bind
 * finds each id in the source as a required view, casts it to the declared field type and stores
 * it. unbind nulls the same nine fields, and WithdrawalActivity triggers that from onDestroy
 * through ButterKnife.unbind.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class WithdrawalActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.WithdrawalActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and cast separately, so a failure is reported under the specific
    // field named in its description string.
    view = finder.findRequiredView(source, R.id.iv_bank, "field 'ivBank'");
    target.ivBank = finder.castView(view, R.id.iv_bank, "field 'ivBank'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tv_bank_card, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.ed_price, "field 'edPrice'");
    target.edPrice = finder.castView(view, R.id.ed_price, "field 'edPrice'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tvBlance'");
    target.tvBlance = finder.castView(view, R.id.tv_blance, "field 'tvBlance'");
    view = finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
    target.tvSumbit = finder.castView(view, R.id.tv_sumbit, "field 'tvSumbit'");
    view = finder.findRequiredView(source, R.id.rl_choose, "field 'rlChoose'");
    target.rlChoose = finder.castView(view, R.id.rl_choose, "field 'rlChoose'");
    view = finder.findRequiredView(source, R.id.tv_null_bank, "field 'tvNullBank'");
    target.tvNullBank = finder.castView(view, R.id.tv_null_bank, "field 'tvNullBank'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views after destroy; WithdrawalActivity's balance callback
    // tests tvBlance for null to notice that this has happened.
    target.ivBank = null;
    target.tvBank = null;
    target.tvBankCard = null;
    target.edPrice = null;
    target.tvBlance = null;
    target.tvSumbit = null;
    target.rlChoose = null;
    target.tvNullBank = null;
    target.llBank = null;
  }
}
