/*
 * Connects the eight LinearLayout fields of SharePop.ViewHolder to the views with matching ids in
 * the share layout, and clears them on unbind.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class SharePop$ViewHolder$$ViewBinder<T extends SharePop.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if an id is missing. The layout must
    // therefore carry all eight ids, including the image and link rows whose visibility SharePop
    // changes.
    view = finder.findRequiredView(source, R.id.ll_share_cir, "field 'llShareCir'");
    // castView casts the found view to the field's type, LinearLayout here; a view of another type
    // fails at this point.
    target.llShareCir = finder.castView(view, R.id.ll_share_cir, "field 'llShareCir'");
    view = finder.findRequiredView(source, R.id.ll_share_fri, "field 'llShareFri'");
    target.llShareFri = finder.castView(view, R.id.ll_share_fri, "field 'llShareFri'");
    view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq'");
    target.llShareQq = finder.castView(view, R.id.ll_share_qq, "field 'llShareQq'");
    view = finder.findRequiredView(source, R.id.ll_share_qzone, "field 'llShareQzone'");
    target.llShareQzone = finder.castView(view, R.id.ll_share_qzone, "field 'llShareQzone'");
    view = finder.findRequiredView(source, R.id.ll_share_sina, "field 'llShareSina'");
    target.llShareSina = finder.castView(view, R.id.ll_share_sina, "field 'llShareSina'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
    view = finder.findRequiredView(source, R.id.ll_share_img, "field 'llShareImg'");
    target.llShareImg = finder.castView(view, R.id.ll_share_img, "field 'llShareImg'");
    view = finder.findRequiredView(source, R.id.ll_share_url, "field 'llShareUrl'");
    target.llShareUrl = finder.castView(view, R.id.ll_share_url, "field 'llShareUrl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the holder no longer points at the views after unbind; it must be
    // bound again before its rows are used.
    target.llShareCir = null;
    target.llShareFri = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.llClose = null;
    target.llShareImg = null;
    target.llShareUrl = null;
  }
}
