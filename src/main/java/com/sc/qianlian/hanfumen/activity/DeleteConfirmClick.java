/*
 * Acts as the confirm button of the delete dialog: it asks the activity to delete the post by its
 * id, then closes the activity's shared askDialog.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class DeleteConfirmClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public DeleteConfirmClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        activity.delDynamic(bean.getId());
        activity.askDialog.dismiss();
    }
}
