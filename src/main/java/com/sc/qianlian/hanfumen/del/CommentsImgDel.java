/*
 * Shows a comment's image URLs in a NineGridImageView and opens a full-screen preview on tap.
 * bindView wraps every URL in a PhotourlBean, installs the image adapter and the click listener,
 * then hands the list to the grid. The adapter sizes each cell by how many images the list holds.
 * A tap first records every thumbnail's on-screen rectangle into the beans, then GPreviewBuilder
 * starts the preview at the tapped index. photourlBeans is shared by bindView, the adapter and the
 * click path, so it must be filled before setImagesData.
 */
package com.sc.qianlian.hanfumen.del;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 评论图片
 * </pre>
 */
public class CommentsImgDel {

    public static CreateHolderDelegate<List<String>> crate(final int spanSize) {
        return new CreateHolderDelegate<List<String>>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_img;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }
        };
    }

    public static class Holder extends BaseViewHolder<List<String>> {
        @Bind(R.id.grid_image)
        NineGridImageView grid_image;

        /**
         * Rebuilt on each bind and read later by generateImageView and by the click handler, so it
         * matches the most recently bound list.
         */
        private List<PhotourlBean> photourlBeans;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(List<String> urls) {
            // A fresh list for each bind keeps a previous item's beans out of a recycled holder.
            // An empty urls list yields an empty bean list.
            photourlBeans = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                PhotourlBean photourlBean = new PhotourlBean(urls.get(i));
                photourlBeans.add(photourlBean);
            }
            grid_image.setAdapter(mAdapterDetail);

            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                    //打开预览前先设置各缩略图的Bounds
                    computeBoundsBackward(photourlBeans);
                    // The context is cast to Activity, so the grid must live in an Activity
                    // context. The preview opens at the tapped index, uses MyPhotoViewFragment for
                    // its pages and shows a numeric indicator.
                    GPreviewBuilder.from((Activity) context)
                            .setData(photourlBeans)
                            .setCurrentIndex(index)
                            .setSingleFling(true)
                            .setUserFragment(MyPhotoViewFragment.class)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
            // Runs after setAdapter and after photourlBeans is filled, because generateImageView
            // reads the list's size when the grid builds its cells.
            grid_image.setImagesData(photourlBeans);
        }


        // 加载图片的配置类，这里用的是Glide。
        private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourlBean) {
                GlideLoad.GlideLoadImgRadius(photourlBean.getUrl(),imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                GridImageView rounderColorView = null;
                // A single image gets one large square cell, half the screen width on each side.
                // Otherwise each cell is a ninth of the width. On a 1080 px wide screen that is
                // 540 px versus 120 px.
                if (photourlBeans.size() == 1) {
                    rounderColorView = new GridImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                    layoutParams.height = ScreenUtil.getScreenWidth(context) / 2;
                    rounderColorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    rounderColorView.setLayoutParams(layoutParams);

                } else {
                    rounderColorView = new GridImageView(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = ScreenUtil.getScreenWidth(context) / 9;
                    layoutParams.height = ScreenUtil.getScreenWidth(context) / 9;
                    rounderColorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    rounderColorView.setLayoutParams(layoutParams);

                }
                return rounderColorView;
            }

            // Left empty; taps are handled by the ItemImageClickListener set in bindView.
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
            }

        };

        /**
         * Walks the grid's children in order and stores each child's visible screen rectangle in
         * the bean at the same index. A null child leaves an empty Rect. There must be at least as
         * many beans as children, or get(i) throws.
         */
        private void computeBoundsBackward(List<PhotourlBean> photourlBeans) {
            for (int i = 0; i < grid_image.getChildCount(); i++) {
                View itemView = grid_image.getChildAt(i);

                Rect bounds = new Rect();
                if (itemView != null) {

                    ImageView thumbView = (ImageView) itemView;
                    thumbView.getGlobalVisibleRect(bounds);
                }
                photourlBeans.get(i).setBounds(bounds);
                photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
            }
        }
    }
}
