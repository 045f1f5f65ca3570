/*
 * Renders one option of a search popup list. crate hands a click listener and a fixed index to
 * each Holder; bindView shows the SearchBean's name; a tap reports the clicked view, the holder's
 * current adapter position and that index. The index is the same for every row built by one
 * delegate, so it separates delegates made with different indices, while the position picks the
 * row.
 */
package com.sc.qianlian.hanfumen.del;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchBean;
import com.sc.qianlian.hanfumen.callback.OnSearchPopItemClickListener;

/**
 * <b>功能描述：</b>搜索弹窗选项<br>
 */
public class LeftGrayTextDel {
    /**
     * <b>功能描述：</b>创建实例<br>
     *
     */
    public static CreateHolderDelegate<SearchBean> crate(final int index, final int spanSize, final OnSearchPopItemClickListener listener) {
        return new CreateHolderDelegate<SearchBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_gray_text;
            }

            @Override
            protected BaseViewHolder<SearchBean> onCreateHolder(View view) {
                return new Holder(view, listener, index);
            }
        };
    }

    public static class Holder extends BaseViewHolder<SearchBean> {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        private ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, -90);
        private ValueAnimator valueAnimator2 = ValueAnimator.ofInt(-90, 0);

        public Holder(View itemView, final OnSearchPopItemClickListener listener, final int index) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the row reported follows later
                    // inserts or moves rather than the position at creation. It can be
                    // RecyclerView.NO_POSITION while an update is pending.
                    listener.onItemClick(v, getAdapterPosition(), index);
                }
            });
        }

        @Override
        protected void bindView(SearchBean bean) {
            tv_title.setText(bean.getName());
        }
    }
}
