/*
 * Sizes a post's single image once Glide delivers it: the view width is fixed at the screen width
 * minus 32 dp, and the height follows the image's aspect ratio, capped at that width.
 */
package com.sc.qianlian.hanfumen.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

class SingleImageTarget extends SimpleTarget<Drawable> {

    private NewSecDynamicDetailsActivity activity;
    private ImageView singleImg;

    public SingleImageTarget(NewSecDynamicDetailsActivity activity, ImageView singleImg) {
        this.activity = activity;
        this.singleImg = singleImg;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        int imageW = resource.getIntrinsicWidth();
        int imageH = resource.getIntrinsicHeight();
        int maxW = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 32);
        // Integer math keeps the image's height-to-width ratio: with maxW 1000, an image 800 wide
        // by 400 high gives 500, while one 500 wide by 800 high gives 1600, which the cap below
        // cuts to 1000.
        int layoutHeight = maxW * imageH / imageW;
        int imgHeight;
        // images taller than they are wide are cropped to a square
        if (layoutHeight > maxW) {
            imgHeight = maxW;
            singleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgHeight = layoutHeight;
            // FIT_XY stretches the image to the exact box, which already matches its ratio up to
            // integer rounding.
            singleImg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // These are RelativeLayout params, so singleImg's parent must be a RelativeLayout.
        final RelativeLayout.LayoutParams LayoutParamsimage = new RelativeLayout.LayoutParams(maxW, imgHeight);
        singleImg.setLayoutParams(LayoutParamsimage);
        singleImg.setImageDrawable(resource);
        resource.setCallback(null);
    }
}
