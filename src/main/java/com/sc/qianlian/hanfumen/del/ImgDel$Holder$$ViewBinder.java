/*
 * Binds the single image view of the image holder: bind looks up iv_ad_img and casts it into the
 * field, and unbind clears it again.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class ImgDel$Holder$$ViewBinder<T extends ImgDel.Holder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ad_img, "field 'iv_ad_img'");
    target.iv_ad_img = finder.castView(view, R.id.iv_ad_img, "field 'iv_ad_img'");
  }

  @Override public void unbind(T target) {
    target.iv_ad_img = null;
  }
}
