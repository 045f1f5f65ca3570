/*
 * Connects MainActivity to its layout. For each id it looks the view up in source, casts it and
 * stores it in the matching target field, and the description string names the field or method in
 * the error raised when the view is missing. Four buttons also get a click listener that forwards
 * to target.onClick, so the activity's single switch handles every tab press.
 */
package com.sc.qianlian.hanfumen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.hanfumen.weiget.CusRadioButton;
import com.sc.qianlian.hanfumen.weiget.MyViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.pager = (MyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
		view = (View) finder.findRequiredView(source, R.id.rb_index, "field 'rbIndex' and method 'onClick'");
		target.rbIndex = (CusRadioButton) finder.castView(view, R.id.rb_index, "field 'rbIndex'");
		// DebouncingOnClickListener drops repeat clicks that come in too quickly, so a double tap
		// switches the tab only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onClick'");
		target.rbMine = (CusRadioButton) finder.castView(view, R.id.rb_mine, "field 'rbMine'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rb_market, "field 'rbMarket' and method 'onClick'");
		target.rbMarket = (CusRadioButton) finder.castView(view, R.id.rb_market, "field 'rbMarket'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_msg_num, "field 'tvMsgNum'");
		target.tvMsgNum = (TextView) finder.castView(view, R.id.tv_msg_num, "field 'tvMsgNum'");
		// rb_msg gets a field but no listener; its checked state is set only from
		// MainActivity.onClick.
		view = (View) finder.findRequiredView(source, R.id.rb_msg, "field 'rbMsg'");
		target.rbMsg = (CusRadioButton) finder.castView(view, R.id.rb_msg, "field 'rbMsg'");
		// rb_cart has no field, only the click listener, so the activity reaches it solely through
		// the view passed to onClick.
		view = (View) finder.findRequiredView(source, R.id.rb_cart, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Clears the six view fields; the listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.pager = null;
		target.rbIndex = null;
		target.rbMine = null;
		target.rbMarket = null;
		target.tvMsgNum = null;
		target.rbMsg = null;
	}
}
