/*
 * Connects ClassDetailsActivity's annotated view fields to the views of its layout, and wires its
 * two header click targets to the activity's click handler. bind looks up each view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. unbind
 * sets every one of those fields back to null. ButterKnife.bind in the activity's creation step
 * leads to bind, and ButterKnife.unbind in onDestroy leads to unbind, so the fields are usable
 * only between those two calls.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.hanfumen.R;

/**
 * The type bound lets one binder serve ClassDetailsActivity or any subclass of it, because it only
 * touches fields declared on that class.
 */
public class ClassDetailsActivity$$ViewBinder<T extends ClassDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a required view and then
    // casts it into its field.
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is absent, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.tv_title_name2, "field 'tvTitleName2'");
    target.tvTitleName2 = finder.castView(view, R.id.tv_title_name2, "field 'tvTitleName2'");
    view = finder.findRequiredView(source, R.id.ll_user_info2, "field 'llUserInfo2'");
    target.llUserInfo2 = finder.castView(view, R.id.ll_user_info2, "field 'llUserInfo2'");
    view = finder.findRequiredView(source, R.id.ll_center2, "field 'llCenter2'");
    target.llCenter2 = finder.castView(view, R.id.ll_center2, "field 'llCenter2'");
    view = finder.findRequiredView(source, R.id.iv_left2, "field 'ivLeft2'");
    target.ivLeft2 = finder.castView(view, R.id.iv_left2, "field 'ivLeft2'");
    // The description names both the field and the handler because this view is also a click
    // target, and the listener below forwards to onViewClicked, which tells the two targets apart
    // by view id.
    view = finder.findRequiredView(source, R.id.ll_left2, "field 'llLeft2' and method 'onViewClicked'");
    target.llLeft2 = finder.castView(view, R.id.ll_left2, "field 'llLeft2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops a click that comes right after an accepted one, so a
        // burst of taps reaches onViewClicked once.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_sec2, "field 'ivRightSec2'");
    target.ivRightSec2 = finder.castView(view, R.id.iv_right_sec2, "field 'ivRightSec2'");
    // The share icon's container follows the same pattern: it is bound to its field and forwarded
    // to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_icon_right_sec2, "field 'llIconRightSec2' and method 'onViewClicked'");
    target.llIconRightSec2 = finder.castView(view, R.id.ll_icon_right_sec2, "field 'llIconRightSec2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view = finder.findRequiredView(source, R.id.ll_shop, "field 'llShop'");
    target.llShop = finder.castView(view, R.id.ll_shop, "field 'llShop'");
    view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg'");
    target.llSendMsg = finder.castView(view, R.id.ll_send_msg, "field 'llSendMsg'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // parent is the view the activity later hands to ShareUtils.getShareContent.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views, while the click listeners
    // set in bind stay on the views themselves.
    target.banner = null;
    target.tag = null;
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
    target.ivCollection = null;
    target.llCollection = null;
    target.llShop = null;
    target.llSendMsg = null;
    target.tvBuy = null;
    target.llBottom = null;
    target.parent = null;
  }
}
