/*
 * Builds a list cell for a load-error row. crate captures a span size and a click listener, and
 * the returned delegate inflates R.layout.del_load_erro. Each Holder it creates hands that
 * listener to the tv_refresh text, so tapping the text runs the listener. Binding only underlines
 * that text and ignores the String item.
 */
package com.sc.qianlian.hanfumen.del;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;

public class LoadErroDel {
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnMyClickListener listener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_load_erro;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, listener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.tv_refresh)
        TextView tv_refresh;

        public Holder(View itemView, OnMyClickListener listener) {
            super(itemView);
            // tv_refresh is used right after super, so it must already be bound from itemView when
            // the base constructor returns.
            tv_refresh.setOnClickListener(listener);
        }

        @Override
        protected void bindView(String o) {
            // ORs in the underline flag instead of replacing the flags, so the other paint flags
            // stay, and repeated binds change nothing.
            tv_refresh.setPaintFlags(tv_refresh.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
