/*
 * Takes the picture path chosen in a reply dialog and posts the reply to a first-level comment
 * through the activity's comment method.
 */
package com.sc.qianlian.hanfumen.activity;

import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class CommentImageSelectListener implements OnImgItemClickListener {
    final CommentReplyClickListener replyListener;
    final CommentDialog dialog;

    CommentImageSelectListener(CommentReplyClickListener replyListener, CommentDialog dialog) {
        this.replyListener = replyListener;
        this.dialog = dialog;
    }

    /**
     * Uses the comment bean's own cid and passes 1 as the last argument. The nested-reply path
     * passes the two_level cid and 2 instead.
     */
    @Override
    public void onItemClick(String imgPath) {
        //评论
        replyListener.holder.delegate.activity.comment(replyListener.bean.getCid(),imgPath,dialog,1);
    }
}
