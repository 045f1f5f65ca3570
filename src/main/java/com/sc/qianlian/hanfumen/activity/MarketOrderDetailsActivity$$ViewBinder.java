/*
 * Wires the views of the order-details screen into the activity's fields and clears them again.
 * bind looks up each required view by its resource id in the given source, casts it to the field's
 * type and assigns it. unbind sets the same seven fields back to null. bind has to run before the
 * activity reads any of these fields.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketOrderDetailsActivity$$ViewBinder<T extends MarketOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup-and-cast pair fails with the quoted field description if the view is missing
        // from the layout or has the wrong type, so the field is never left null.
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1'");
        target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'");
        view = finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2'");
        target.tvBtn2 = finder.castView(view, R.id.tv_btn2, "field 'tvBtn2'");
        view = finder.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3'");
        target.tvBtn3 = finder.castView(view, R.id.tv_btn3, "field 'tvBtn3'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of these fields, such as the bottom-bar buttons, throws
        // NullPointerException until bind runs again.
        target.recycle = null;
        target.refreshLayout = null;
        target.tvBtn1 = null;
        target.tvBtn2 = null;
        target.tvBtn3 = null;
        target.rlBottom = null;
        target.parent = null;
    }
}
