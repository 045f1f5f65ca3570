/*
 * Binds CourseDetailsUserInfoDel.Holder's avatar, name and ll_xinyu container to their ids,
 * failing if any id is missing, and nulls them on unbind.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class CourseDetailsUserInfoDel$Holder$$ViewBinder<T extends CourseDetailsUserInfoDel.Holder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // ll_xinyu is cast to LinearLayout. The holder later fills it with icon views, so the layout
    // must declare a LinearLayout under this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.ll_xinyu, "field 'll_xinyu'");
    target.ll_xinyu = finder.castView(view, R.id.ll_xinyu, "field 'll_xinyu'");
  }

  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.ll_xinyu = null;
  }
}
