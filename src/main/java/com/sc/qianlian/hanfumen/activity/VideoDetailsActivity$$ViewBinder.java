/*
 * ButterKnife view binder for VideoDetailsActivity. bind looks up twelve views by resource id in
 * source, casts each one to its widget type and stores it in the matching field of the target
 * activity. unbind sets the same twelve fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, and ButterKnife.unbind in onDestroy runs unbind, so the fields
 * can only be used between those two calls.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.MyVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets any subclass of VideoDetailsActivity be bound too. The fields are
 * assigned directly, so they must not be private in the activity.
 */
public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout lacks the id, and castView fails when the view is
        // not of the field's type. The quoted field name appears in either error message.
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = (MyVideoPlayer) finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = (TextView) finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
        target.llErro = (LinearLayout) finder.castView(view, R.id.ll_erro, "field 'llErro'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (LinearLayout) finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
        view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
        target.ivZan = (ImageView) finder.castView(view, R.id.iv_zan, "field 'ivZan'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'llTag'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq'");
        target.rlQq = (RelativeLayout) finder.castView(view, R.id.rl_qq, "field 'rlQq'");
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
        target.ivComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its destroyed views, so they must
        // be bound again before any further use.
        target.videoView = null;
        target.recycle = null;
        target.tvRefresh = null;
        target.llErro = null;
        target.parent = null;
        target.tvReplay = null;
        target.ivZan = null;
        target.llTag = null;
        target.refreshLayout = null;
        target.rlQq = null;
        target.ivComment = null;
        target.ivShare = null;
    }
}
