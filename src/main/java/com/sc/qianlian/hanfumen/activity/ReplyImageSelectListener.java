/*
 * Takes the picture path chosen in a reply dialog and posts a reply to a nested comment through
 * the activity.
 */
package com.sc.qianlian.hanfumen.activity;

import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class ReplyImageSelectListener implements OnImgItemClickListener {
    final ReplyReplyClickListener replyListener;
    final CommentDialog dialog;

    ReplyImageSelectListener(ReplyReplyClickListener replyListener, CommentDialog dialog) {
        this.replyListener = replyListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(String imgPath) {
        // The cid comes from the bean's two_level comment, not the bean itself, and 2 is passed as
        // the last argument.
        replyListener.holder.delegate.activity.comment(replyListener.bean.getTwo_level().getCid(),imgPath,dialog,2);
    }
}
