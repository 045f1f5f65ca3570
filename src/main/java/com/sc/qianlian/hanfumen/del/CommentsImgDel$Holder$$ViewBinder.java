/*
 * Attaches CommentsImgDel.Holder's grid_image to the R.id.grid_image NineGridImageView in the row,
 * failing if that id is absent. It clears the field on unbind so the holder holds no view.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import butterknife.ButterKnife;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.sc.qianlian.hanfumen.R;

public class CommentsImgDel$Holder$$ViewBinder<T extends CommentsImgDel.Holder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_image, "field 'grid_image'");
    target.grid_image = finder.castView(view, R.id.grid_image, "field 'grid_image'");
  }

  public void unbind(T target) {
    target.grid_image = null;
  }
}
