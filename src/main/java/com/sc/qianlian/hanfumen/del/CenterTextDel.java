/*
 * Supplies a list-row delegate that shows one String in R.layout.del_center_text. crate fixes the
 * span size and the click listener. The delegate builds a Holder for each row, and the Holder puts
 * the string into tv_title and reports row taps with their position.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;

/**
 * <pre>
 * 中间文字显示
 * </pre>
 */
public class CenterTextDel {

    /**
     * The anonymous delegate captures both arguments, so every Holder it creates shares the same
     * listener.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize, final OnItemClickListener onItemClickListener) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_center_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView,onItemClickListener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.tv_title)
        TextView tv_title;

        public Holder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, getPosition());
                }
            });
        }

        @Override
        protected void bindView(String title) {
            tv_title.setText(title);
        }
    }
}
