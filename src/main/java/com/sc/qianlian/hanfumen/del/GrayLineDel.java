/*
 * Provides a divider row for RecyclerView lists. The delegate from crate reports the caller's span
 * size, inflates del_line_8dp_gray and wraps it in a Holder that holds no fields. Its bindView is
 * empty, so the string item passed in never affects what is drawn.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>灰色8dpDel<br>
 */
public class GrayLineDel {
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
                return R.layout.del_line_8dp_gray;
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
