/*
 * Opens the full-screen preview for a post that shows one image, starting at position 0 of the
 * holder's photourlBeans.
 */
package com.sc.qianlian.hanfumen.activity;

import android.view.View;
import android.widget.ImageView;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;

class SingleImageClick extends OnMyClickListener {

    private DynamicItemHolder holder;
    private NewSecDynamicDetailsActivity activity;
    private ImageView singleImg;

    public SingleImageClick(DynamicItemHolder holder, NewSecDynamicDetailsActivity activity, ImageView singleImg) {
        this.holder = holder;
        this.activity = activity;
        this.singleImg = singleImg;
    }

    @Override
    public void singleClick(View v) {

        ImageView imageView = singleImg;


        // The holder is given the single image view and its photo list before the preview starts,
        // in the same order as the grid path.
        holder.onItemImageClick(imageView, holder.photourlBeans);

        // Unlike the grid path, this uses the stored activity instead of casting a context, and
        // index 0 always opens the preview on the first entry of photourlBeans.
        GPreviewBuilder.from(activity)
                .setData(holder.photourlBeans)
                // 设置当前位置
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setUserFragment(MyPhotoViewFragment.class)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }
}
