/*
 * Builds rows for course comments from ClassDetailsBean.CurriculumCommentBean. The Holder loads
 * the commenter's avatar as a bordered circle and sets the star rating from the score. It also
 * fills in the name, time, content and a score label.
 */
package com.sc.qianlian.hanfumen.del;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hedgehog.ratingbar.RatingBar;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;

/**
 * <pre>
 * 评论
 * </pre>
 */
public class CommentsDel {

    public static CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.CurriculumCommentBean> {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.sentiment_ratingbar)
        RatingBar sentimentRatingbar;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_content)
        TextView tvContent;

        private int user_id;
        private String transName;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ClassDetailsBean.CurriculumCommentBean bean) {

            //用户id
            user_id = bean.getUserid();
            // The avatar URL serves both as the image source and, on Lollipop and later, as the
            // shared-element transition name.
            transName=bean.getHead();

            sentimentRatingbar.setStar(bean.getScore());
            GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
            // setTransitionName exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivHead.setTransitionName(transName);
            }

            // Concatenating with an empty string turns each value into text, so a null field shows
            // as "null" instead of throwing.
            tvContent.setText("" + bean.getContent());
            tvName.setText("" + bean.getNickname());
            tvTime.setText("" + bean.getScore_time());
            // The same score feeds both the star bar and this label, which is the score followed
            // by 分.
            tvNumber.setText(bean.getScore() + "分");
        }
    }
}
