/*
 * Binds the six view fields H5Activity uses for the web container, the error panel with its
 * refresh text and the contact bar, and sets them back to null on unbind.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class H5Activity$$ViewBinder<T extends H5Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required and cast to the field's declared type, so a missing id or a view
        // of another class fails here with the quoted field name rather than later in initView.
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
        target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
        view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
        target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
        view = finder.findRequiredView(source, R.id.rl_call, "field 'rlCall'");
        target.rlCall = finder.castView(view, R.id.rl_call, "field 'rlCall'");
        view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'");
        target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the activity stop referring to its views once unbinding is
        // done.
        target.parent = null;
        target.tvRefresh = null;
        target.llErro = null;
        target.rlMsg = null;
        target.rlCall = null;
        target.llContact = null;
    }
}
