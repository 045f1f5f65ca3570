/*
 * Opens the input dialog for replying to the nested two_level comment under a first-level comment,
 * and sends viewers who are not logged in to the login screen first. The dialog's picture callback
 * later reads this listener's holder and bean.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class ReplyReplyClickListener extends OnMyClickListener {
    final SecCommentHolder holder;
    final DynamicCommentListBean.CommentBean bean;

    ReplyReplyClickListener(SecCommentHolder holder, DynamicCommentListBean.CommentBean bean) {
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
            // Passing this gives the callback the holder's activity and the bean whose two_level
            // cid it replies to. The dialog itself is handed over as well, the same as in the
            // first-level reply path.
            dialog.setListener(new ReplyImageSelectListener(this,dialog));
            dialog.show(holder.delegate.activity.getSupportFragmentManager(), "tag");
        }
    }
}
