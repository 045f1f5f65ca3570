/*
 * Opens the full-screen photo preview when a picture in the nine-image grid is tapped, after
 * telling the holder which grid was tapped.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;

import java.util.List;

class GridImageClick implements ItemImageClickListener<String> {

    private DynamicItemHolder holder;
    private NineGridImageView gridImage;

    public GridImageClick(DynamicItemHolder holder, NineGridImageView gridImage) {
        this.holder = holder;
        this.gridImage = gridImage;
    }

    @Override
    public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
        // Taps that come too close together return here, before the holder or the preview is
        // touched.
        if (NoFastClickUtils.isFastClick())
            return;
        // The holder gets the grid and its photourlBeans first; the preview is then fed that same
        // list, not the String list passed in, so index must line up with photourlBeans.
        holder.onItemImageClick(gridImage, holder.photourlBeans);
        // The cast requires the grid's context to be an Activity; index 2, for example, opens the
        // preview on the third photo.
        GPreviewBuilder.from((Activity) context)
                .setData(holder.photourlBeans)
                // 设置当前位置
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setUserFragment(MyPhotoViewFragment.class)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }
}
