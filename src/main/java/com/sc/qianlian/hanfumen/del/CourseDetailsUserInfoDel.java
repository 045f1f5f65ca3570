/*
 * Renders the tutor header on a course details page from ClassDetailsBean.TutorInfoBean. It shows
 * a bordered circular avatar, the nickname, and a row of small badge icons loaded from the bean's
 * icon list. Tapping the row opens ShopDetailsActivity with the bound tutor's id as the "id"
 * extra. The click handler reads user_id when the tap happens, so it uses whatever bindView stored
 * last.
 */
package com.sc.qianlian.hanfumen.del;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

/**
 * <pre>
 * 课程详情头部 用户信息显示
 * </pre>
 */
public class CourseDetailsUserInfoDel {

    public static CreateHolderDelegate<ClassDetailsBean.TutorInfoBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassDetailsBean.TutorInfoBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_coursedetails_userinfo;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassDetailsBean.TutorInfoBean> {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ll_xinyu)
        LinearLayout ll_xinyu;

        private String transName;

        /**
         * Written by bindView and read at tap time, so a recycled holder opens the tutor it
         * currently shows.
         */
        private int user_id;

        public Holder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), ShopDetailsActivity.class);
                    intent.putExtra("id", user_id);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(ClassDetailsBean.TutorInfoBean bean) {
            //用户id
            user_id = bean.getId();
            transName = bean.getHead();

            GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
            // setTransitionName needs API 21, so older devices skip it. The avatar URL serves as
            // the transition name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivHead.setTransitionName(transName);
            }
            tvName.setText("" + bean.getNickname());

            // Holders are reused, so the old icons are cleared first. Without this, each rebind
            // would add icons after the previous item's.
            ll_xinyu.removeAllViews();

            // A null or empty icon list leaves the row empty.
            if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                for (int i = 0; i < bean.getIcon().size(); i++) {
                    ImageView imageView = new ImageView(itemView.getContext());
                    // Each icon is 14 dp tall, as converted by ScreenUtil.dp2px, with wrap-content
                    // width and a 4 dp right margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            ScreenUtil.dp2px(itemView.getContext(), 14));
                    layoutParams.setMargins(0, 0, ScreenUtil.dp2px(itemView.getContext(), 4), 0);

                    // The view is added before GlideLoadImg fills it, so the icons keep the order
                    // of the list.
                    ll_xinyu.addView(imageView, layoutParams);
                    GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), imageView);
                }
            }
        }
    }
}
