/*
 * Binds five views of a RecommendedItemDel.Holder: image, title, label, like count and price. Each
 * id is looked up in the source and cast into the matching field, and unbind sets all five fields
 * back to null.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class RecommendedItemDel$Holder$$ViewBinder<T extends RecommendedItemDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The cast targets the field's declared type, so the view at each id must be an ImageView or
    // TextView to match the holder.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The id is spelled tv_lable and the field tvLable. Both must match the layout and the holder
    // exactly, or this required lookup fails.
    view = finder.findRequiredView(source, R.id.tv_lable, "field 'tvLable'");
    target.tvLable = finder.castView(view, R.id.tv_lable, "field 'tvLable'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvTitle = null;
    target.tvLable = null;
    target.tvLikeCount = null;
    target.tvPrice = null;
  }
}
