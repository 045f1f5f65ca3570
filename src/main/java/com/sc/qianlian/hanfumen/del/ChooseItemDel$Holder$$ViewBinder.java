/*
 * Assigns ChooseItemDel.Holder's tv_name and iv_icon from the row by id, and nulls both on unbind
 * so the holder keeps no views.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ChooseItemDel$Holder$$ViewBinder<T extends ChooseItemDel.Holder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails when its id is missing, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
  }

  public void unbind(T target) {
    target.tv_name = null;
    target.iv_icon = null;
  }
}
