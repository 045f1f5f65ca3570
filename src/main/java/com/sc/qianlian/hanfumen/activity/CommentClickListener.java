/*
 * Handles a tap on the entry's comment button. Viewers who are not logged in go to the login
 * screen, and logged-in viewers get a comment input dialog.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;

class CommentClickListener extends OnMyClickListener {
    final DynamicItemHolder holder;

    CommentClickListener(DynamicItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void singleClick(View view) {
        if (!LoginUtil.isLogin()) {
            holder.delegate.activity.startActivity(new Intent(holder.delegate.activity, LoginActivity.class));
        } else {
            CommentDialog dialog = new CommentDialog();
            // The dialog is created first so the same instance can go to the listener together
            // with the activity, before show() attaches it to the activity's fragment manager.
            dialog.setListener(new CommentImageClick(holder.delegate.activity, dialog));
            dialog.show(holder.delegate.activity.getSupportFragmentManager(), "tag");
        }
    }
}
