/*
 * Connects the four views in CityListActivity's layout to its bound fields and later clears them.
 * bind looks up each id with findRequiredView, passing a field description for its error text, and
 * then casts the view to the field's type. unbind nulls the same four fields.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.weiget.SideBar;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.main_lv, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.main_lv, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'txToast'");
    target.txToast = finder.castView(view, R.id.dialog, "field 'txToast'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.side_bar, "field 'mSideBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to its views once they are no longer bound.
    target.edSearch = null;
    target.mListview = null;
    target.txToast = null;
    target.mSideBar = null;
  }
}
