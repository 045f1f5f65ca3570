/*
 * Displays a left-aligned title row in a RecyclerView list. The delegate from crate reports the
 * caller's span size, inflates del_left_text and wraps it in a Holder. Each bind writes the string
 * item into tv_title, so a recycled holder always shows the text of the item it was last bound to.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>titledel<br>
 */
public class LeftTextDel {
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
                return R.layout.del_left_text;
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
