/*
 * Handles the first step of deleting a post: a click only opens the activity's confirmation
 * dialog, and the deletion itself waits for DeleteConfirmClick, which receives the same bean.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class DeleteClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public DeleteClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {

        // The dialog texts ask the user to confirm deleting the post and warn that it will no
        // longer show in the list.
        activity.showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new DeleteConfirmClick(activity, bean));
    }
}
