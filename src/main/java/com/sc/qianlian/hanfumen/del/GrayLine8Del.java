/*
 * Supplies a plain spacer row for a RecyclerView list. crate returns a delegate that inflates the
 * del_line_gray_8 layout at the given span size, and its Holder only wraps the inflated view.
 * bindView ignores its string, so the row looks identical whatever item sits at that position.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>背景颜色8lineDel<br>
 */
public class GrayLine8Del {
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
                return R.layout.del_line_gray_8;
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
