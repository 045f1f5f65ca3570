/*
 * Binds the five views of the VideoMoreCommentListActivity layout into the activity's
 * package-private fields, and clears them again. bind must run after the layout is inflated and
 * before the activity touches those fields. unbind drops the references when the screen goes away.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoMoreCommentListActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.VideoMoreCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout, rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
    view = (View) finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views, so the activity keeps no references to a
    // torn-down layout after unbinding.
    target.recycle = null;
    target.refreshLayout = null;
    target.tvReplay = null;
    target.llTag = null;
    target.parent = null;
  }
}
