/*
 * Shows a shop section title. crate's delegate inflates R.layout.del_shop_title at the given span
 * size, and each Holder's bindView writes its String item into the iv_text TextView.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

public class ShopTitleDel {
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_shop_title;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        @Bind(R.id.iv_text)
        TextView iv_text;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String s) {
            // The text is replaced on every bind, so a recycled holder never keeps a previous
            // title.
            iv_text.setText(s);
        }
    }
}
