package com.sc.qianlian.hanfumen.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtil {

    /**
     * Loads url into a view that draws itself round (e.g. CircleImageView), with the given
     * placeholder and error images. No fade, which such views do not support.
     */
    public static void glideDefaultCircle(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes).dontAnimate())
                .into(view);
    }
}
