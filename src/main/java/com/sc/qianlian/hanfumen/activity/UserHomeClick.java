/*
 * Opens the profile behind a post's author: type 1 goes to NewMineHomePageActivity with the bean's
 * user id under "user_id", and any other type goes to ShopDetailsActivity with the same id under
 * "id".
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class UserHomeClick extends OnMyClickListener {

    private DynamicItemHolder holder;
    private NewDynamicDetailsBean.DynamicBean bean;

    public UserHomeClick(DynamicItemHolder holder, NewDynamicDetailsBean.DynamicBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        if (bean.getType() == 1) {
            // Both branches start their screen from the row's own context, taken from
            // holder.itemView, not from a stored activity.
            Intent intPersonal = new Intent(holder.itemView.getContext(), NewMineHomePageActivity.class);
            intPersonal.putExtra("user_id", bean.getUserid());
            holder.itemView.getContext().startActivity(intPersonal);
        } else {
            Intent intStore = new Intent(holder.itemView.getContext(), ShopDetailsActivity.class);
            intStore.putExtra("id", bean.getUserid());
            holder.itemView.getContext().startActivity(intStore);
        }

    }
}
