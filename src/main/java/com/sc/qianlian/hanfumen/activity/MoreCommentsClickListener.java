/*
 * Opens the full reply list for one first-level comment. This action does not check whether the
 * viewer is logged in.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class MoreCommentsClickListener extends OnMyClickListener {
    final SecCommentHolder holder;
    final DynamicCommentListBean.CommentBean bean;

    MoreCommentsClickListener(SecCommentHolder holder, DynamicCommentListBean.CommentBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void singleClick(View view) {
        Intent intent = new Intent(holder.delegate.activity, DynamicMoreCommentListActivity.class);
        intent.putExtra("cid", bean.getCid());
        // The two extras come from different places: cid from the comment bean, and video_id from
        // the activity's id field rather than from the comment.
        intent.putExtra("video_id", holder.delegate.activity.id);
        holder.delegate.activity.startActivity(intent);
    }
}
