/*
 * Connects the views of a CircleHomepageActivity to its fields and later releases them. bind looks
 * up thirteen layout ids inside the given source and writes each result into the matching field of
 * the target. unbind sets those same thirteen fields back to null. bind needs the layout to
 * already exist in source, and unbind is meant to follow a bind.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CircleHomepageActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.CircleHomepageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides where the lookups happen, so source can be an activity or a view. The quoted
   * field descriptions appear only in the error raised when an id is missing or its view has an
   * unexpected type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null, so a layout without any one of
    // these ids fails here at bind time rather than later inside the activity.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    // castView takes its return type from the field being assigned, so the ImageView field
    // receives the looked-up view cast to ImageView.
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    target.tvDynamicNum = finder.castView(view, R.id.tv_dynamic_num, "field 'tvDynamicNum'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tl_navigation, "field 'tlNavigation'");
    target.tlNavigation = finder.castView(view, R.id.tl_navigation, "field 'tlNavigation'");
    view = finder.findRequiredView(source, R.id.ctl_layout, "field 'ctlLayout'");
    target.ctlLayout = finder.castView(view, R.id.ctl_layout, "field 'ctlLayout'");
    view = finder.findRequiredView(source, R.id.abl_bar, "field 'ablBar'");
    target.ablBar = finder.castView(view, R.id.abl_bar, "field 'ablBar'");
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'vpFragment'");
    target.vpFragment = finder.castView(view, R.id.vp_fragment, "field 'vpFragment'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
  }

  /**
   * Clears exactly the fields that bind filled, so the activity stops holding view references. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivBg = null;
    target.ivImg = null;
    target.tvTitle2 = null;
    target.tvDynamicNum = null;
    target.llInfo = null;
    target.tvContent = null;
    target.tlNavigation = null;
    target.ctlLayout = null;
    target.ablBar = null;
    target.vpFragment = null;
    target.ivLeft2 = null;
    target.toolbar = null;
    target.tvName2 = null;
  }
}
