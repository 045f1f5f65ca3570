/*
 * Binds eleven views of the target activity by id, from the two linear bars and the refresh list
 * down to the price, submit and refresh texts and the error container. bind finds each one in the
 * given source, checks its type and stores it in the matching field, and unbind sets every one of
 * those fields back to null.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErroActivity$$ViewBinder<T extends ErroActivity> implements ButterKnife.ViewBinder<T> {
    public ErroActivity$$ViewBinder() {
    }

    /**
     * Every lookup is required, so the content view must contain all eleven ids. The quoted field
     * name goes into the error raised for a missing view.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
        target.llBar2 = (LinearLayout)finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
        View view1 = (View)finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = (LinearLayout)finder.castView(view1, R.id.ll1, "field 'll1'");
        View view2 = (View)finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView)finder.castView(view2, R.id.recycle, "field 'recycle'");
        View view3 = (View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout)finder.castView(view3, R.id.refresh_layout, "field 'refreshLayout'");
        View view4 = (View)finder.findRequiredView(source, R.id.rb, "field 'rb'");
        target.rb = (ImageView)finder.castView(view4, R.id.rb, "field 'rb'");
        // rl_button is cast to LinearLayout, so it must be a LinearLayout in the layout even
        // though its name ends in "Layout" of another kind; a view of another type makes castView
        // fail.
        View view5 = (View)finder.findRequiredView(source, R.id.rl_button, "field 'rlButton'");
        target.rlButton = (LinearLayout)finder.castView(view5, R.id.rl_button, "field 'rlButton'");
        View view6 = (View)finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView)finder.castView(view6, R.id.tv_price, "field 'tvPrice'");
        View view7 = (View)finder.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit'");
        target.tvSumbit = (TextView)finder.castView(view7, R.id.tv_sumbit, "field 'tvSumbit'");
        View view8 = (View)finder.findRequiredView(source, R.id.bottombar, "field 'bottombar'");
        // bottombar is the only view here cast to RelativeLayout.
        target.bottombar = (RelativeLayout)finder.castView(view8, R.id.bottombar, "field 'bottombar'");
        View view9 = (View)finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = (TextView)finder.castView(view9, R.id.tv_refresh, "field 'tvRefresh'");
        View view10 = (View)finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
        target.llErro = (LinearLayout)finder.castView(view10, R.id.ll_erro, "field 'llErro'");
    }

    /**
     * All eleven fields are cleared, so the activity no longer holds any of the bound views.
     */
    public void unbind(T target) {
        target.llBar2 = null;
        target.ll1 = null;
        target.recycle = null;
        target.refreshLayout = null;
        target.rb = null;
        target.rlButton = null;
        target.tvPrice = null;
        target.tvSumbit = null;
        target.bottombar = null;
        target.tvRefresh = null;
        target.llErro = null;
    }
}
