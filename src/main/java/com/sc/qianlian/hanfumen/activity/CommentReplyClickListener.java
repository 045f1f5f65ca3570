/*
 * Opens the input dialog for replying to a first-level comment, or the login screen when no one is
 * logged in. The dialog's picture callback reads this listener's holder and bean fields when it
 * posts the reply, so those fields must stay set for as long as the dialog can call back.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class CommentReplyClickListener extends OnMyClickListener {
    final SecCommentHolder holder;
    final DynamicCommentListBean.CommentBean bean;

    CommentReplyClickListener(SecCommentHolder holder, DynamicCommentListBean.CommentBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void singleClick(View view) {
        if (!LoginUtil.isLogin()) {
            holder.delegate.activity.startActivity(new Intent(holder.delegate.activity, LoginActivity.class));
        } else {
            //弹框输入
            CommentDialog dialog = new CommentDialog();
            // Passing this listener gives the callback the activity through holder and the cid
            // through bean, both needed after the dialog returns a picture path.
            dialog.setListener(new CommentImageSelectListener(this,dialog));
            dialog.show(holder.delegate.activity.getSupportFragmentManager(), "tag");
        }
    }
}
