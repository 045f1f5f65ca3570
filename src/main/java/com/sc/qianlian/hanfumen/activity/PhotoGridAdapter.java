/*
 * Adapts PhotourlBean items to the nine-image grid: each item is shown by loading its url through
 * GlideLoad.GlideLoadImgRadius into an image view that this adapter creates for the grid.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Context;
import android.widget.ImageView;

import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;

import java.util.List;

class PhotoGridAdapter extends NineGridImageViewAdapter<PhotourlBean> {
    @Override
    protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {

        GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);

    }

    @Override
    protected ImageView generateImageView(Context context) {
        // Each cell is a GridImageView that adjusts its bounds to the image's aspect ratio and
        // crops the picture, centred, to fill the cell.
        GridImageView gridImageView = new GridImageView(context);
        gridImageView.setAdjustViewBounds(true);
        gridImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return gridImageView;
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

    }
}
