/*
 * Binds the two views of MsgFragment by resource id. bind finds each required view, casts it to
 * LinearLayout or FrameLayout and stores it in the matching field. unbind sets both fields back to
 * null, so the fragment keeps no reference to the released views.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_bar2, "field 'llBar2'");
        target.llBar2 = (LinearLayout) finder.castView(view, R.id.ll_bar2, "field 'llBar2'");
        view = (View) finder.findRequiredView(source, R.id.fr_container, "field 'frContainer'");
        target.frContainer = (FrameLayout) finder.castView(view, R.id.fr_container, "field 'frContainer'");
    }

    @Override
    public void unbind(T target) {
        target.llBar2 = null;
        target.frContainer = null;
    }
}
