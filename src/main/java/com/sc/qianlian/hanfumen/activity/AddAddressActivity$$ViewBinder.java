/*
 * Binds the seven widgets of the address form into the target activity's fields by resource id,
 * and clears them again on unbind. For each field, bind looks the view up with findRequiredView
 * and then casts it with castView. The description string passed to both calls names the field in
 * the error raised when the id is absent or the view has the wrong type. unbind nulls the same
 * fields so the activity keeps no view references after teardown.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes the same two steps. The lookup fails if the layout has no view with this
    // id, and the cast fails if the view is not the declared widget type.
    view = (View) finder.findRequiredView(source, R.id.ed_shouhuoren, "field 'edShouhuoren'");
    target.edShouhuoren = (EditText) finder.castView(view, R.id.ed_shouhuoren, "field 'edShouhuoren'");
    view = (View) finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = (EditText) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (ImageView) finder.castView(view, R.id.qq, "field 'qq'");
    view = (View) finder.findRequiredView(source, R.id.ed_address, "field 'edAddress'");
    target.edAddress = (EditText) finder.castView(view, R.id.ed_address, "field 'edAddress'");
    view = (View) finder.findRequiredView(source, R.id.sw_button, "field 'swButton'");
    target.swButton = (Switch) finder.castView(view, R.id.sw_button, "field 'swButton'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rlAddress'");
  }

  /**
   * Clears exactly the fields that bind assigned. A field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.edShouhuoren = null;
    target.edPhone = null;
    target.tvAddress = null;
    target.qq = null;
    target.edAddress = null;
    target.swButton = null;
    target.rlAddress = null;
  }
}
