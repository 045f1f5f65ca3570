/*
 * Binds the single required tv_price view of a MyWalletHeadFragment, cast to TextView, in bind. In
 * unbind it sets that field back to null so the fragment stops holding the view.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class MyWalletHeadFragment$$ViewBinder<T extends MyWalletHeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override
  public void unbind(T target) {
    target.tvPrice = null;
  }
}
