/*
 * Opens the post's "more" popup: each click builds a fresh DynamicBottomToTopPop from the current
 * follow flag, wires its follow and cancel buttons, and shows it against the activity's title bar.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;

class MorePopClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public MorePopClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        DynamicBottomToTopPop pop = new DynamicBottomToTopPop(activity, bean.getIs_follow_tutor());
        // Both listeners get this same pop, so the follow and cancel actions act on the popup
        // actually shown.
        pop.setListenner(new CareFromPopClick(activity, bean, pop), new PopCancelClick(pop));
        pop.setShowWithView(activity.title_bar);
    }


}
