package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages: each image source is loaded centre-cropped.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoad.GlideLoadImgCenterCrop(path, imageView);
    }
}
