/*
 * Adds an 8dp white separator row to RecyclerView lists. crate builds a delegate that returns the
 * given span size, inflates del_line_8dp_white and creates a Holder with no view fields. bindView
 * leaves its string unused, so each row from this delegate is identical.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>白色8rdDel<br>
 */
public class LineDel {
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
                return R.layout.del_line_8dp_white;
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
