/*
 * Shows one image in a list cell and opens a full-screen preview of a whole gallery when the cell
 * is tapped. crate passes the gallery urls and this cell's url to each Holder. Its constructor
 * wraps every url in a PhotourlBean and notes the index of this cell's url; bindView only loads
 * the image. On a tap, the thumbnail's on-screen bounds are stored on the current bean, then the
 * preview opens at that index.
 */
package com.sc.qianlian.hanfumen.del;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.util.GlideLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>图片 点击预览大图<br>
 */
public class ImgDel {
    /**
     * <b>功能描述：</b>创建实例<br>
     *
     */
    public static CreateHolderDelegate<String> crate(final int spanSize, final List<String> imgList, final String url) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }
            @Override
            protected int getLayoutRes() {
                return R.layout.del_img;
            }
            @Override
            protected BaseViewHolder<String> onCreateHolder(View view) {
                return new Holder(view,imgList,url);
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.iv_ad_img)
        ImageView iv_ad_img;
        /**
         * Built once per holder from the list given to crate, so rebinding with another string
         * changes neither the gallery nor the start index.
         */
        private List<PhotourlBean> photourlBeans=new ArrayList<>();
        private int position;
        public Holder(final View itemView,List<String> imgList,String url) {
            super(itemView);
            // url must be non-null, since equals is called on it. If it is not in the list,
            // position stays 0; if it appears twice, the later index wins.
            for (int i = 0; i < imgList.size(); i++) {
                PhotourlBean photourlBean=new PhotourlBean(imgList.get(i));
                photourlBeans.add(photourlBean);
                if (url.equals(imgList.get(i))){
                    position=i;
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    computeBoundsBackward(photourlBeans);
                    // The view's context is cast to Activity, so the list has to be shown inside
                    // an Activity.
                    GPreviewBuilder.from((Activity) itemView.getContext())
                            .setData(photourlBeans)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setUserFragment(MyPhotoViewFragment.class)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }

        @Override
        protected void bindView(String str) {
            GlideLoad.GlideLoadImgRectangleNoCenterCrop(str,iv_ad_img);
        }
        /**
         * Only the entry at position is given bounds; if the image view is null, those bounds are
         * an empty Rect.
         */
        private void computeBoundsBackward(List<PhotourlBean> list) {
            View itemView  = iv_ad_img;
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            list.get(position).setBounds(bounds);
            list.get(position).setPhotourl(list.get(position).getPhotourl());
        }
    }
}
