/*
 * Builds a RecyclerView cell shown when a list has no data. crate returns a delegate that inflates
 * the null_nodata layout at the given span size, and each Holder it makes applies the image and
 * message once, in its constructor. Because bindView does nothing, every cell from one delegate
 * looks the same, whatever item it is given.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;

/**
 * <b>功能描述：</b>rv数据为空时候显示数据<br>
 */
public class CustomNullDataDel {
    /**
     * <b>功能描述：</b>创建实例<br>
     *
     * @param res 图片
     */
    public static CreateHolderDelegate<String> crate(final int spanSize, final int res, final String content) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }
            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }
            @Override
            protected BaseViewHolder<String> onCreateHolder(View view) {
                return new Holder(view, res,content);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_btn)
        TextView tvBtn;

        /**
         * ivImg and tvContent are used right after super returns, so the views must already be
         * bound by then.
         */
        public Holder(View itemView, int res, String content) {
            super(itemView);
            // -1 means no image was passed, so the layout's own background stays.
            if (res!=-1)
                ivImg.setBackgroundResource(res);
            // A null or empty message leaves the layout's default text in place.
            if (content!=null&&!content.equals(""))
                tvContent.setText(content);
        }

        @Override
        protected void bindView(String data) {
        }
    }
}
