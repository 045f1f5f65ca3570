/*
 * Builds a vertical stack of horizontal rows from the first nine URLs, each row holding up to
 * three fixed-size square ImageViews loaded with Glide. The images and beans lists made in one
 * setUrlList call are shared by all of that call's click listeners. A tap hands every photo to the
 * GPreview library, together with its current screen bounds, starting at the tapped one.
 */
package com.sc.qianlian.hanfumen.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Post pictures in rows of three (at most nine). Tapping one opens the full-screen preview at it.
 */
public class NineGridView extends LinearLayout {

    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    public NineGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setUrlList(List<String> urls) {
        // Clearing first means a second call replaces the grid instead of appending to it.
        removeAllViews();
        final List<PhotourlBean> beans = new ArrayList<>();
        final List<ImageView> images = new ArrayList<>();
        // URLs past the ninth are dropped: with 11 URLs, count is 9, which gives three full rows.
        int count = Math.min(urls.size(), MAX);
        int size = getResources().getDimensionPixelSize(R.dimen.widgets_grid_image);
        int gap = getResources().getDimensionPixelSize(R.dimen.widgets_grid_gap);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at indexes 0, 3 and 6. With 5 images, row one holds 0–2 and row two
            // holds 3–4. row is set before first use because i starts at 0.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Only right and bottom margins are set, so the gap also follows the last column and
            // the last row.
            lp.setMargins(0, 0, gap, gap);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundResource(R.color.widgets_bg_gray);
            Glide.with(getContext()).load(urls.get(i)).into(iv);
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bounds are read at tap time rather than while building, because the views
                    // have no screen position before layout and may have scrolled since. images
                    // and beans share indexes.
                    for (int j = 0; j < beans.size(); j++) {
                        Rect bounds = new Rect();
                        images.get(j).getGlobalVisibleRect(bounds);
                        beans.get(j).setBounds(bounds);
                    }
                    GPreviewBuilder.from((Activity) getContext())
                            .setData(beans)
                            .setCurrentIndex(index)
                            .setSingleFling(true)
                            .setUserFragment(MyPhotoViewFragment.class)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            row.addView(iv);
            images.add(iv);
            beans.add(new PhotourlBean(urls.get(i)));
        }
    }
}
