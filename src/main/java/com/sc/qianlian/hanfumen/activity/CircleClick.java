/*
 * Opens CircleHomepageActivity for the circle the post belongs to, passing the bean's circle id
 * under the "id" extra; unlike the follow and like clicks, no login check is made first.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

class CircleClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public CircleClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        Intent it = new Intent(activity, CircleHomepageActivity.class);
        it.putExtra("id", bean.getCircle_id());
        activity.startActivity(it);
    }
}
