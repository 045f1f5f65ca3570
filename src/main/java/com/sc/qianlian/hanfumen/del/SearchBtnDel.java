/*
 * Draws selectable search labels from SearchBean.SecBean items. crate's delegate inflates
 * R.layout.del_lable and gives each Holder the click listener. bindView stores the current bean
 * and styles the label as checked or unchecked. A tap reports the view, the adapter position, a
 * fixed -1 and that stored bean. The holder never changes isChecked itself, so the look changes
 * only when the item is bound again.
 */
package com.sc.qianlian.hanfumen.del;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchBean;
import com.sc.qianlian.hanfumen.callback.OnSearchItemClickListener;

public class SearchBtnDel {
    public static CreateHolderDelegate<SearchBean.SecBean> crate(final int spanSize, final OnSearchItemClickListener clickListener) {
        return new CreateHolderDelegate<SearchBean.SecBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_lable;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, clickListener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<SearchBean.SecBean> {

        @Bind(R.id.tv_title)
        TextView tv_title;
        /**
         * Last bound item. The click handler reads it, so a tap reports the data shown now rather
         * than the data at creation time.
         */
        private SearchBean.SecBean bean;

        public Holder(View itemView, final OnSearchItemClickListener clickListener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, getPosition(), -1, bean);
                }
            });
        }

        @Override
        protected void bindView(SearchBean.SecBean data) {
            bean = data;
            tv_title.setText(data.getName());
            // Checked gives green text, the selected background and a left icon. Unchecked resets
            // all three, so a recycled holder drops any checked styling left from an earlier item.
            if (data.isChecked()) {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_search_btn_selected));
                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.icon_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //必须设置图片大小，否则不显示
                tv_title.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.black_333));
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_search_btn_unselected));
                // Clearing the compound drawables removes the icon that a previous checked bind
                // may have set.
                tv_title.setCompoundDrawables(null, null, null, null);
            }

        }
    }
}
