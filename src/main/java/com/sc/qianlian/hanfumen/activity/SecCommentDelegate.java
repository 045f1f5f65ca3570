/*
 * Supplies comment rows to a list adapter: each CommentBean takes one span, is inflated from the
 * video comment item layout and is bound by a SecCommentHolder that keeps a reference back to this
 * delegate.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;

class SecCommentDelegate extends CreateHolderDelegate<DynamicCommentListBean.CommentBean> {

    /**
     * Holders reach the detail screen through this field for resources, screen launches and its
     * id.
     */
    final NewSecDynamicDetailsActivity activity;

    SecCommentDelegate(NewSecDynamicDetailsActivity ac){
        activity = ac;
    }

    @Override
    protected int onSpanSize() {
        return 1;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.del_video_comment_item;
    }

    @Override
    protected BaseViewHolder onCreateHolder(View itemView) {
        return new SecCommentHolder(this,itemView);
    }
}
