/*
 * Fills and clears the seven view fields of an UpDateDialog.ViewHolder. bind looks up each
 * required view by id in the source and casts it into the field, and unbind sets all seven fields
 * back to null. UpDateDialog reads these fields, for example tvVersion, tvContent, tvBtn and
 * ivClose, so each id must exist in the dialog layout.
 */
package com.sc.qianlian.hanfumen.weiget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class UpDateDialog$ViewHolder$$ViewBinder<T extends UpDateDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if its id is missing, so a layout without
   * any one of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.pop, "field 'pop'");
    target.pop = finder.castView(view, R.id.pop, "field 'pop'");
  }

  /**
   * Releases the same views that bind assigned, leaving the holder with no view references.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvContent = null;
    target.llContent = null;
    target.tvBtn = null;
    target.btn = null;
    target.ivClose = null;
    target.pop = null;
  }
}
