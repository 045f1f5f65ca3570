/*
 * Connects the eight SettingActivity views, six rows and two text views, to their fields by id and
 * clears them again. bind takes each id from the source, casts the view to the field's type and
 * stores it; unbind sets the same eight fields to null, so a field added to one method needs the
 * matching line in the other.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails through the finder if the layout has no view with that id, with the quoted
    // text naming the field.
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.rl_rz, "field 'rlRz'");
    target.rlRz = finder.castView(view, R.id.rl_rz, "field 'rlRz'");
    view = finder.findRequiredView(source, R.id.rl_bind, "field 'rlBind'");
    target.rlBind = finder.castView(view, R.id.rl_bind, "field 'rlBind'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
  }

  @Override
  public void unbind(T target) {
    target.rlAddress = null;
    target.tvName = null;
    target.rlData = null;
    target.rlRz = null;
    target.rlBind = null;
    target.rlSetting = null;
    target.rlAbout = null;
    target.tvOut = null;
  }
}
