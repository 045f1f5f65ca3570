/*
 * Opens the profile behind the avatar of a second-level comment. A user type of 1 leads to a
 * personal home page, and any other type leads to a shop details page.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class AvatarClickListener extends OnMyClickListener {
    final SecCommentHolder holder;
    final DynamicCommentListBean.CommentBean bean;

    AvatarClickListener(SecCommentHolder holder, DynamicCommentListBean.CommentBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void singleClick(View view) {
        // Both branches pass the same getUser_id() value under different extra keys: "user_id" for
        // the home page and "id" for the shop page. A user_type of 2, for example, opens the shop
        // page with that id.
        if (bean.getUser_type() == 1){
            Intent intent = new Intent(holder.itemView.getContext(), NewMineHomePageActivity.class);
            intent.putExtra("user_id", bean.getUser_id());
            holder.itemView.getContext().startActivity(intent);
        }else {
            Intent intent = new Intent(holder.itemView.getContext(), ShopDetailsActivity.class);
            intent.putExtra("id",bean.getUser_id());
            holder.itemView.getContext().startActivity(intent);
        }
    }
}
