/*
 * Connects the refund screen's fields to the views in its layout. bind fills all 13 fields, and
 * unbind clears the same 13 to null. Each view is looked up by its resource id in source with
 * findRequiredView and then cast to the field's type with castView. The quoted "field '...'" text
 * names the field the view is meant for, so a lookup or cast error says which field failed.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ApplyForRefundActivity$$ViewBinder<T extends ApplyForRefundActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fills each field in turn by finding the view with the given id in source and casting it to
     * the field's declared type. Each lookup is required, so a layout missing any of these ids
     * stops binding at that id. The field names keep their odd spellings, such as tvRefundStutas,
     * ivImg and q1, and must match the fields the activity declares.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (ImageView)finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_satisfaction, "field 'tvSatisfaction'");
        target.tvSatisfaction = (TextView)finder.castView(view, R.id.tv_satisfaction, "field 'tvSatisfaction'");
        view = (View) finder.findRequiredView(source, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
        target.tvRefundStutas = (TextView)finder.castView(view, R.id.tv_refund_stutas, "field 'tvRefundStutas'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView)finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView)finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = (View) finder.findRequiredView(source, R.id.rl_refund_reason, "field 'rlRefundReason'");
        target.rlRefundReason = (RelativeLayout)finder.castView(view, R.id.rl_refund_reason, "field 'rlRefundReason'");
        view = (View) finder.findRequiredView(source, R.id.tv_refund_price, "field 'tvRefundPrice'");
        target.tvRefundPrice = (TextView)finder.castView(view, R.id.tv_refund_price, "field 'tvRefundPrice'");
        view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView)finder.castView(view, R.id.recycle, "field 'recycle'");
        view = (View) finder.findRequiredView(source, R.id.q1, "field 'q1'");
        target.q1 = (TextView)finder.castView(view, R.id.q1, "field 'q1'");
        view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = (ScrollView)finder.castView(view, R.id.parent, "field 'parent'");
        view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = (TextView)finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = (View) finder.findRequiredView(source, R.id.ed_replay, "field 'edReplay'");
        target.edReplay = (EditText)finder.castView(view, R.id.ed_replay, "field 'edReplay'");
    }

    /**
     * Sets every field that bind filled back to null, so the target stops holding views once it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvName = null;
        target.tvSatisfaction = null;
        target.tvRefundStutas = null;
        target.tvPrice = null;
        target.tvNumber = null;
        target.rlRefundReason = null;
        target.tvRefundPrice = null;
        target.recycle = null;
        target.q1 = null;
        target.parent = null;
        target.tvReason = null;
        target.edReplay = null;
    }

}
