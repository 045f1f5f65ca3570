/*
 * Shows a plain text row. crate's delegate inflates R.layout.del_text at the given span size, and
 * each Holder writes its String item into iv_text on every bind.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

public class TextDel {
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_text;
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
            // The listener has an empty body, so the row becomes clickable but a tap runs no code.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        protected void bindView(String s) {
            iv_text.setText(s);
        }
    }
}
