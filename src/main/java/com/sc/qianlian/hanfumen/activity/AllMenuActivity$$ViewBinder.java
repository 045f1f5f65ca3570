/*
 * Binds the activity's RecyclerView field to the layout view with id recycle, and clears that
 * field again on unbind so the activity no longer holds the view.
 */
package com.sc.qianlian.hanfumen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AllMenuActivity$$ViewBinder<T extends AllMenuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the layout has no view with
        // this id.
        view = (View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = (RecyclerView) finder.castView(view, R.id.recycle, "field 'recycle'");
    }

    @Override
    public void unbind(T target) {
        target.recycle = null;
    }
}
