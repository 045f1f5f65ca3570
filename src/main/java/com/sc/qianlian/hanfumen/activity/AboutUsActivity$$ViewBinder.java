/*
 * Connects AboutUsActivity's six view fields to the views in its layout, and clears them again.
 * bind looks up each id with findRequiredView, then casts it to the field's type with castView.
 * The quoted field name is what the error message uses when a view is missing.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.rv_1, "field 'rv1'");
        target.rv1 = finder.castView(view, R.id.rv_1, "field 'rv1'");
        view = finder.findRequiredView(source, R.id.rv_2, "field 'rv2'");
        target.rv2 = finder.castView(view, R.id.rv_2, "field 'rv2'");
        view = finder.findRequiredView(source, R.id.rv_3, "field 'rv3'");
        target.rv3 = finder.castView(view, R.id.rv_3, "field 'rv3'");
        view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
        target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
    }

    /**
     * Must clear exactly the fields that bind sets, so any field added to bind needs a matching
     * null here.
     */
    @Override
    public void unbind(T target) {
        target.ivLogo = null;
        target.tvVersion = null;
        target.rv1 = null;
        target.rv2 = null;
        target.rv3 = null;
        target.qq1 = null;
    }
}
