/*
 * Builds the course summary row from ClassDetailsBean.CurriculumInfoBean. It shows the title, the
 * price and, when any copies have sold, the sold count.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;

/**
 * <pre>
 * 课程 名称 价格 销量
 * </pre>
 */
public class CourseInfoDel {

    public static CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_course_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.CurriculumInfoBean> {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_number)
        TextView tvNumber;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ClassDetailsBean.CurriculumInfoBean bean) {
            // Concatenating with an empty string makes a null title show as the text "null" rather
            // than throwing.
            tvName.setText("" + bean.getTitle());
            // Prefixes the price, exactly as the bean returns it, with the fullwidth currency sign
            // U+FFE5 (￥).
            tvPrice.setText("\uffe5" + bean.getCourse_price());
            // A count of 12 shows 已售12, while zero or a negative count hides the label. Both
            // branches set the visibility, so a recycled holder never keeps an earlier item's
            // label visible.
            if(bean.getSold_num()>0){
                tvNumber.setText("已售" + bean.getSold_num());
                tvNumber.setVisibility(View.VISIBLE);
            }else {
                tvNumber.setVisibility(View.GONE);
            }
        }
    }
}
