/*
 * Forwards an image picked in the comment dialog to the activity's comment method, together with
 * the dialog that raised the pick and -1 in the first and last arguments.
 */
package com.sc.qianlian.hanfumen.activity;

import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class CommentImageClick implements OnImgItemClickListener {

    private NewSecDynamicDetailsActivity activity;
    private CommentDialog dialog;

    public CommentImageClick(NewSecDynamicDetailsActivity activity, CommentDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(String imgPath) {
        activity.comment(-1, imgPath, dialog, -1);
    }
}
