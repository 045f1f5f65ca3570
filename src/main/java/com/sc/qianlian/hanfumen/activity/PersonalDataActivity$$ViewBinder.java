/*
 * Looks up each widget of PersonalDataActivity in source through the ButterKnife Finder and stores
 * it in the matching field of target. unbind later clears those same fields. bind therefore needs
 * the layout holding these ids to be in place already, and each field is valid only between bind
 * and unbind.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class PersonalDataActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each value is read only by the castView call right
    // after it.
    View view;
    // findRequiredView reports an error naming the quoted field when the id is not found, and
    // castView does the same when the view is not the field's type. The quoted text only labels
    // that error.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (ImageView) finder.castView(view, R.id.qq, "field 'qq'");
    view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = (View) finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
    target.rlTag = (RelativeLayout) finder.castView(view, R.id.rl_tag, "field 'rlTag'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = (View) finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = (RelativeLayout) finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = (View) finder.findRequiredView(source, R.id.tv_brt, "field 'tvBrt'");
    target.tvBrt = (TextView) finder.castView(view, R.id.tv_brt, "field 'tvBrt'");
    view = (View) finder.findRequiredView(source, R.id.rl_brt, "field 'rlBrt'");
    target.rlBrt = (RelativeLayout) finder.castView(view, R.id.rl_brt, "field 'rlBrt'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rlAddress'");
  }

  @Override
  public void unbind(T target) {
    // All thirteen fields that bind assigned are set to null in the same order. After this, any
    // use of them from the activity throws a NullPointerException.
    target.ivHead = null;
    target.qq = null;
    target.rlHead = null;
    target.tvName = null;
    target.rlName = null;
    target.tvTag = null;
    target.rlTag = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBrt = null;
    target.rlBrt = null;
    target.tvAddress = null;
    target.rlAddress = null;
  }
}
