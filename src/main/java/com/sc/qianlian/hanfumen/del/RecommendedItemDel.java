/*
 * Renders one recommended course card from a ClassDetailsBean.YouLikeBean. crate's delegate
 * inflates R.layout.del_recommended_item at the given span size and creates a Holder per cell.
 * bindView sizes the image, gives it a transition name, loads it through GlideLoad, and fills the
 * label, price, favourite count and title. It also stores the bound item's id and jid on the
 * holder.
 */
package com.sc.qianlian.hanfumen.del;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.ViewUtil;

public class RecommendedItemDel {
    public static CreateHolderDelegate<ClassDetailsBean.YouLikeBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.YouLikeBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.YouLikeBean> {

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        /**
         * Holds the image address of the last bound item, which is also used as the image's
         * transition name.
         */
        private String transitionName;
        private int class_id;
        private int jid;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                }
            });
        }

        @Override
        protected void bindView(ClassDetailsBean.YouLikeBean data) {
            // Sizing runs on every bind, so a recycled holder is sized again before its image
            // loads.
            ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
            ViewUtil.setWidthIsHeight(ivImg);
            transitionName = data.getImg_one();
            // setTransitionName exists only from API level 21, so older devices skip it. Using the
            // image address as the name gives cards with different images different names.
            if (Build.VERSION.SDK_INT >= 21) {
                ivImg.setTransitionName(transitionName);
            }

            class_id = data.getId();
            jid = data.getJid();

            GlideLoad.GlideLoadImgCenterCrop(data.getImg_one(), ivImg);
            // Example: nickname X shows as [X], a price of 99 as ￥99, and a collection count of 12
            // as 12人收藏.
            tvLable.setText("[" + data.getNickname() + "]");
            tvPrice.setText("￥" + data.getCourse_price());
            tvLikeCount.setText(data.getCollection_num() + "人收藏");
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            tvTitle.setText("" + data.getTitle());
        }
    }
}
