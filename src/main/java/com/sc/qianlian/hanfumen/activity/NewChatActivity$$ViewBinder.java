/*
 * Looks up five views by id through the ButterKnife finder and stores them in the chat activity's
 * fields: title, back icon, shop button, top bar and fragment container. unbind clears the same
 * five fields, so bind must run before the activity touches them.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;

public class NewChatActivity$$ViewBinder<T extends com.sc.qianlian.hanfumen.activity.NewChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, naming the quoted field, if the layout lacks the id, so
    // a field is never silently left null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_in_shop, "field 'tvInShop'");
    target.tvInShop = finder.castView(view, R.id.tv_in_shop, "field 'tvInShop'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.fr_container, "field 'frContainer'");
    target.frContainer = finder.castView(view, R.id.fr_container, "field 'frContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind so the views can be released; the target must not use
    // them afterwards.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvInShop = null;
    target.rlTop = null;
    target.frContainer = null;
  }
}
