/*
 * Connects the R.id.tv_refresh view found in a LoadErroDel.Holder's source to its tv_refresh field
 * on bind. On unbind it clears that field, so the holder no longer refers to the view.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sc.qianlian.hanfumen.R;

public class LoadErroDel$Holder$$ViewBinder<T extends LoadErroDel.Holder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without tv_refresh fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh'");
    target.tv_refresh = finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
  }

  @Override
  public void unbind(T target) {
    target.tv_refresh = null;
  }
}
