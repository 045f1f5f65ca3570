/*
 * Connects AccountBindingActivity's eight view fields to its layout and clears them again, in the
 * same way as the about page's binder. The ids differ from that page's ids: here the rows are rv1
 * and rv2, not rv_1 and rv_2. Also, R.id.qq1 is cast to ImageView here but to TextView there, each
 * matching its own field. A view missing from the layout makes findRequiredView fail with the
 * quoted field name.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AccountBindingActivity$$ViewBinder<T extends AccountBindingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_phone_sta, "field 'tvPhoneSta'");
        target.tvPhoneSta = finder.castView(view, R.id.tv_phone_sta, "field 'tvPhoneSta'");
        view = finder.findRequiredView(source, R.id.qq1, "field 'qq1'");
        target.qq1 = finder.castView(view, R.id.qq1, "field 'qq1'");
        view = finder.findRequiredView(source, R.id.rv1, "field 'rv1'");
        target.rv1 = finder.castView(view, R.id.rv1, "field 'rv1'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
        target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
        view = finder.findRequiredView(source, R.id.ll_erro, "field 'llErro'");
        target.llErro = finder.castView(view, R.id.ll_erro, "field 'llErro'");
        // The view is cast to SwitchButton because castView takes its target type from the field
        // it is assigned to.
        view = finder.findRequiredView(source, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
        target.tvWeixinSta = finder.castView(view, R.id.tv_weixin_sta, "field 'tvWeixinSta'");
        view = finder.findRequiredView(source, R.id.rv2, "field 'rv2'");
        target.rv2 = finder.castView(view, R.id.rv2, "field 'rv2'");
    }

    /**
     * Clears all eight fields that bind sets, so the two lists must be kept in step.
     */
    @Override
    public void unbind(T target) {
        target.tvPhoneSta = null;
        target.qq1 = null;
        target.rv1 = null;
        target.llContent = null;
        target.tvRefresh = null;
        target.llErro = null;
        target.tvWeixinSta = null;
        target.rv2 = null;
    }
}
