/*
 * Builds a settings row with a title and optional right-hand text. crate captures a span size, a
 * click listener and the right text. Each Holder sets that text once at creation and forwards row
 * taps to the listener. bindView only sets the title from the String item.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

public class SettingLinDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener, final String text) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_lin;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, listener, text);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_right)
        TextView tv_right;

        public Holder(View itemView, OnMyClickListener listener, String text) {
            super(itemView);
            // A null text leaves tv_right as the layout defines it. This runs only in the
            // constructor, so every row made by one delegate shows the same right text.
            if (text != null) {
                tv_right.setText(text);
            }
            itemView.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String s) {
            tv_title.setText(s);
        }
    }
}
