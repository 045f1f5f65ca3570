/*
 * Supplies the list adapter with the layout and view holder for a dynamic entry shown in
 * NewSecDynamicDetailsActivity.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;

class DynamicItemDelegate extends CreateHolderDelegate<NewDynamicDetailsBean.DynamicBean> {
    /**
     * Shared by every holder this delegate creates. The holders and their click listeners reach
     * the activity through this field.
     */
    final NewSecDynamicDetailsActivity activity;

    DynamicItemDelegate(NewSecDynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.del_new_dunamic_item2;
    }

    @Override
    protected BaseViewHolder onCreateHolder(View view) {
        // The delegate passes itself in so the new holder can reach the activity.
        return new DynamicItemHolder(this, view);
    }

}
