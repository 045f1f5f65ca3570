/*
 * Supplies a placeholder row for an empty cart. crate's delegate inflates R.layout.null_cart at
 * the given span size and wraps it in a Holder whose bindView does nothing. The String item it
 * receives is therefore ignored, and the row shows the layout exactly as inflated.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

public class NullCarDel {
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_cart;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }
    public static class Holder extends BaseViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String s) {

        }

    }
}
