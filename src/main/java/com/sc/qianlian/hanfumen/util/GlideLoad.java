package com.sc.qianlian.hanfumen.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sc.qianlian.hanfumen.R;

/**
 * Image loading into ImageViews. A source is a URL string, a Uri or a drawable resource id.
 */
public class GlideLoad {

    private static final int RADIUS_DP = 4;

    public static void GlideLoadImg(Object source, ImageView view) {
        Glide.with(view).load(source).into(view);
    }

    public static void GlideLoadImgById(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    public static void GlideLoadImgCenterCrop(Object source, ImageView view) {
        Glide.with(view).load(source).apply(RequestOptions.centerCropTransform()).into(view);
    }

    /** Centre-cropped with rounded corners. */
    public static void GlideLoadImgRadius(Object source, ImageView view) {
        int radius = ScreenUtil.dp2px(view.getContext(), RADIUS_DP);
        Glide.with(view).load(source)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }

    /** Square corners, centre-cropped. */
    public static void GlideLoadImgRectangleCenterCrop(Object source, ImageView view) {
        GlideLoadImgCenterCrop(source, view);
    }

    /** Square corners, the whole image fitted in. */
    public static void GlideLoadImgRectangleNoCenterCrop(Object source, ImageView view) {
        Glide.with(view).load(source).apply(RequestOptions.fitCenterTransform()).into(view);
    }

    public static void GlideLoadCircle(Object source, ImageView view) {
        Glide.with(view).load(source).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** A round avatar; the default head shows while loading and when there is none. */
    public static void GlideLoadCircleHead(Object source, ImageView view) {
        Glide.with(view).load(source)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head))
                .into(view);
    }

    /** A round avatar on the view's own (border) background. */
    public static void GlideLoadCircleHeadWithBorder(Object source, ImageView view) {
        GlideLoadCircleHead(source, view);
    }
}
