/*
 * Runs the same follow toggle as the inline button, but from a DynamicBottomToTopPop, and hands
 * that popup instance to the activity's care along with the bean and the flipped flag.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;

class CareFromPopClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;
    /**
     * The popup this click belongs to; MorePopClick builds both together, so care receives the
     * same instance that is on screen.
     */
    private DynamicBottomToTopPop pop;

    public CareFromPopClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean, DynamicBottomToTopPop pop) {
        this.activity = activity;
        this.bean = bean;
        this.pop = pop;
    }

    @Override
    public void singleClick(View v) {
        // When logged out, care is never reached, so the popup is not passed anywhere from this
        // path.
        if (!LoginUtil.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (bean.getIs_follow_tutor() == 1)
            activity.care(bean, 0, pop);
        else
            activity.care(bean, 1, pop);
    }
}
