/*
 * Toggles the viewer's like on a second-level comment, and sends viewers who are not logged in to
 * the login screen first.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;

class CommentZanClickListener extends OnMyClickListener {
    final SecCommentHolder holder;
    final int type;
    final DynamicCommentListBean.CommentBean bean;

    CommentZanClickListener(SecCommentHolder holder, int type, DynamicCommentListBean.CommentBean bean) {
        this.holder = holder;
        this.type = type;
        this.bean = bean;
    }

    @Override
    public void singleClick(View view) {
        if (!LoginUtil.isLogin()) {
            holder.delegate.activity.startActivity(new Intent(holder.delegate.activity, LoginActivity.class));
        } else {
            // type is the current like state. A value of 1 means the comment is already liked, so
            // 0 is sent to cancel it; any other value, such as 0, sends 1 to like it. The tapped
            // view goes along with the cid in both cases.
            if (type == 1) {
                //取消
                holder.delegate.activity.zanComment(bean.getCid(), 0, view);
            } else {
                //点赞
                holder.delegate.activity.zanComment(bean.getCid(), 1, view);
            }
        }
    }
}
