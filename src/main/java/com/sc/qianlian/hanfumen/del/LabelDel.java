/*
 * Draws a text label row in a RecyclerView. crate gives back a delegate that reports the requested
 * span size, inflates del_text_label and makes a Holder. bindView puts the string item directly
 * into tv_title, so the label text comes entirely from the list data and nothing is set in the
 * constructor.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>标签del<br>
 */
public class LabelDel {
    /**
     * <b>功能描述：</b>创建实例<br>
     *
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }
            @Override
            protected int getLayoutRes() {
                return R.layout.del_text_label;
            }
            @Override
            protected BaseViewHolder<String> onCreateHolder(View view) {
                return new Holder(view);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tv_title;
        public Holder(View itemView) {
            super(itemView);
        }
        @Override
        protected void bindView(String data) {
            tv_title.setText(data);
        }
    }
}
