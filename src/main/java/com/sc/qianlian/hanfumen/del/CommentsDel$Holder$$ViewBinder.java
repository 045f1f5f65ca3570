/*
 * Binds CommentsDel.Holder's six view fields (avatar, name, time, rating bar, score text and
 * comment body) to their ids in the row, and nulls them all on unbind.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.hanfumen.R;

public class CommentsDel$Holder$$ViewBinder<T extends CommentsDel.Holder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so the row layout must contain every one of these ids or
   * binding fails. castView then casts each view to its field's declared type, such as the
   * hedgehog RatingBar for sentiment_ratingbar.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    target.sentimentRatingbar = finder.castView(view, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views.
   */
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.sentimentRatingbar = null;
    target.tvNumber = null;
    target.tvContent = null;
  }
}
