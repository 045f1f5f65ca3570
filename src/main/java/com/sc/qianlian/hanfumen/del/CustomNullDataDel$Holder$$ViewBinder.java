/*
 * Wires the three views of the empty-state holder for ButterKnife. bind looks up each required id
 * in the inflated layout and casts the view into the matching holder field. unbind clears those
 * fields. The quoted field names only label the failure raised when an id is missing from the
 * layout.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CustomNullDataDel$Holder$$ViewBinder<T extends CustomNullDataDel.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvContent = null;
    target.tvBtn = null;
  }
}
