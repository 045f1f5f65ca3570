/*
 * Connects the seventeen annotated view fields of a ShopDetailsHeadFragment to views in its layout
 * and clears them again. bind resolves each field in turn with findRequiredView and castView, and
 * unbind nulls every one of them. The fragment relies on this pairing. Its views exist only
 * between bind and unbind, and a late network reply checks for that.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ShopDetailsHeadFragment$$ViewBinder<T extends ShopDetailsHeadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks the view up by id with findRequiredView, which fails with the quoted field
   * name when the id is missing. castView then checks the view against the field's declared type.
   * The lookups are independent, so their order only affects which missing view is reported first.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_main_bg, "field 'ivMainBg'");
    target.ivMainBg = (ImageView) finder.castView(view, R.id.iv_main_bg, "field 'ivMainBg'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
    target.tvCareNum = (TextView) finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = (TextView) finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'");
    target.tvLable = (TextView) finder.castView(view, R.id.tv_lable, "field 'tvLable'");
    view = finder.findRequiredView(source, R.id.ll_user_info_p, "field 'llUserInfoP'");
    target.llUserInfoP = (LinearLayout) finder.castView(view, R.id.ll_user_info_p, "field 'llUserInfoP'");
    view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
    target.tvTitleName2 = (TextView) finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
    view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
    target.llUserInfo2 = (LinearLayout) finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
    view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
    target.llCenter2 = (RelativeLayout) finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = (ImageView) finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2'");
    target.llLeft2 = (LinearLayout) finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = (ImageView) finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    target.llIconRightSec2 = (LinearLayout) finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    view = finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
    target.llRight2 = (LinearLayout) finder.castView(view, R.id.ll_right2, "field 'llRight2'");
    // rlTitle is bound last here although it is declared earlier in the fragment; since each
    // lookup stands alone, this order changes nothing.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
  }

  /**
   * Nulls all seventeen fields so no view outlives the fragment's view; the fragment's onSuccess
   * tests ivMainBg for null to notice that this has run.
   */
  @Override
  public void unbind(T target) {
    target.ivMainBg = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.tvCareNum = null;
    target.tvFansNum = null;
    target.tvLable = null;
    target.llUserInfoP = null;
    target.tvTitleName2 = null;
    target.llUserInfo2 = null;
    target.llCenter2 = null;
    target.ivLeft2 = null;
    target.llLeft2 = null;
    target.ivRightSec2 = null;
    target.llIconRightSec2 = null;
    target.llRight2 = null;
    target.rlTitle = null;
  }
}
