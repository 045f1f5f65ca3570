/*
 * Toggles following the post's tutor from the details screen: a logged-out user is sent to
 * LoginActivity instead, and otherwise the activity's care is called with the opposite of the
 * current follow flag and no popup.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;

class CareClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public CareClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        if (!LoginUtil.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // A follow flag of 1 sends 0 to care; any other value, such as 0, sends 1.
        if (bean.getIs_follow_tutor() == 1)
            activity.care(bean, 0, null);
        else
            activity.care(bean, 1, null);


    }
}
