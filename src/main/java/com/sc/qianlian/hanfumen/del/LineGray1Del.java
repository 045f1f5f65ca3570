/*
 * Gives a list a thin gray placeholder row. crate returns a delegate with the caller's span size
 * and the del_line_gray_1 layout, and its Holder just keeps the inflated view. Since bindView
 * ignores the data, the row is decided by the layout alone.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>占位del<br>
 */
public class LineGray1Del {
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
                return R.layout.del_line_gray_1;
            }

            @Override
            protected BaseViewHolder<String> onCreateHolder(View view) {
                return new Holder(view);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(String data) {
            
        }
    }
}
