/*
 * Plays the post's video full screen: the navigation bar is first set to black, then JzvdStd's
 * full-screen player is started with the bean's video url and type title.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import cn.jzvd.JzvdStd;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;

class VideoFullscreenClick extends OnMyClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public VideoFullscreenClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void singleClick(View v) {
        StatusBarUtil.setNavigationBarColor(activity, R.color.black);
        JzvdStd.startFullscreen(activity, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
    }
}
