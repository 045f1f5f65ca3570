/*
 * Wires CenterTextDel.Holder's tv_title field to the R.id.tv_title view in a row, and clears it
 * again on unbind.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CenterTextDel$Holder$$ViewBinder<T extends CenterTextDel.Holder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row has no view with this id, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  public void unbind(T target) {
    target.tv_title = null;
  }
}
