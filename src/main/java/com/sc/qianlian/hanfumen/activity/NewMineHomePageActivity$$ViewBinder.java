/*
 * Connects NewMineHomePageActivity's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each id in source through the Finder, casts the view to the
 * field's type and assigns it on target. For four of the ids it also installs a
 * DebouncingOnClickListener that passes the tap on to target.onViewClicked. unbind sets every
 * field that bind assigned back to null, so it belongs after bind, once the views are no longer
 * needed.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is bounded by the activity class, so bind and unbind can read and write its package-private
 * fields directly. The activity's onDestroy calls ButterKnife.unbind(this), which clears those
 * fields through unbind.
 */
public class NewMineHomePageActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required. findRequiredView fails when an id is missing from source, and
   * castView fails when the view is not of the field's type. Both failures report the quoted
   * description, so the layout must contain each of these ids with a matching view class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. The raw View is found first, and the cast happens in a
    // second call, which can also attach a listener to the same object.
    View view;
    // source is whatever the finder searches, here the activity's view hierarchy. The description
    // text only appears in error messages.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.iv_main_bg, "field 'ivMainBg'");
    target.ivMainBg = finder.castView(view, R.id.iv_main_bg, "field 'ivMainBg'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
    target.tvCareNum = finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'");
    target.tvLable = finder.castView(view, R.id.tv_lable, "field 'tvLable'");
    view = finder.findRequiredView(source, R.id.ll_user_info_p, "field 'llUserInfoP'");
    target.llUserInfoP = finder.castView(view, R.id.ll_user_info_p, "field 'llUserInfoP'");
    view = finder.findRequiredView(source, R.id.iv_title_head2, "field 'ivTitleHead2'");
    target.ivTitleHead2 = finder.castView(view, R.id.iv_title_head2, "field 'ivTitleHead2'");
    view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
    target.tvTitleName2 = finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
    view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
    target.llUserInfo2 = finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
    view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
    target.llCenter2 = finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    // The description also names the method, because a lookup failure here breaks both the field
    // and the click binding.
    view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
    target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick. The
    // clicked view is passed on unchanged, and onViewClicked tells the four wired views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2' and method 'onViewClicked'");
    target.llIconRightSec2 = finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
    target.llRight2 = finder.castView(view, R.id.ll_right2, "field 'llRight2'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinator'");
    target.coordinator = finder.castView(view, R.id.coordinator, "field 'coordinator'");
    view = finder.findRequiredView(source, R.id.tv_care, "field 'tvCare'");
    target.tvCare = finder.castView(view, R.id.tv_care, "field 'tvCare'");
    view = finder.findRequiredView(source, R.id.ll_care, "field 'llCare'");
    target.llCare = finder.castView(view, R.id.ll_care, "field 'llCare'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    // line3 is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.ll_readme, "field 'llReadme' and method 'onViewClicked'");
    target.llReadme = finder.castView(view, R.id.ll_readme, "field 'llReadme'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
    target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * unbind only drops the field references. The click listeners installed in bind stay on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    // After this point, any code in the activity that still touches these fields would see null.
    target.parent = null;
    target.ivMainBg = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvName = null;
    target.tvCareNum = null;
    target.tvFansNum = null;
    target.tvLable = null;
    target.llUserInfoP = null;
    target.ivTitleHead2 = null;
    target.tvTitleName2 = null;
    target.llUserInfo2 = null;
    target.llCenter2 = null;
    target.ivLeft2 = null;
    target.llLeft2 = null;
    target.ivRightSec2 = null;
    target.llIconRightSec2 = null;
    target.llRight2 = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.recycle = null;
    target.coordinator = null;
    target.tvCare = null;
    target.llCare = null;
    target.llMsg = null;
    target.line3 = null;
    target.llReadme = null;
    target.llBottom = null;
    target.tvRefresh = null;
    target.llErro = null;
    target.refreshLayout = null;
  }
}
