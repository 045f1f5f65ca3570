/*
 * Binds one dynamic entry onto its item view: the author's head image, name and signature, the
 * circle label, the text, the time, and the like and comment counts. It then fills one media area
 * chosen by is_type: pictures for 1, a video cover for 2 and a link card for 3. Each tappable view
 * gets a fresh listener object built from this holder or from the delegate's activity.
 * photourlBeans keeps the picture list from the last picture bind, and onItemImageClick writes
 * each picture view's on-screen rectangle into those beans.
 */
package com.sc.qianlian.hanfumen.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class DynamicItemHolder extends BaseViewHolder<NewDynamicDetailsBean.DynamicBean> {
    final DynamicItemDelegate delegate;

    /**
     * One adapter per holder, set again on the grid every time a multi-picture entry is bound.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new PhotoGridAdapter();

    DynamicItemHolder(DynamicItemDelegate delegate, View itemView) {
        super(itemView);
        this.delegate = delegate;
    }

    /**
     * Replaced only when an is_type 1 entry has at least one picture. Other binds leave the
     * previous list in place.
     */
    List<PhotourlBean> photourlBeans;

    /**
     * 计算ninegridView的每张图的边界信息
     *
     * @param nineGridView
     */
    private void computeBoundsBackward(NineGridImageView nineGridView, List<PhotourlBean> images) {
        // Child i of the grid is paired with images.get(i), so the list order has to match the
        // order in which the grid laid out its cells.
        for (int i = 0; i < nineGridView.getChildCount(); i++) {
            View imageView = nineGridView.getChildAt(i);
            Rect bounds = new Rect();
            if (imageView != null) {
                ImageView thumbView = (ImageView) imageView;
                thumbView.getGlobalVisibleRect(bounds);

            }
            // A null child still gets bounds, as an empty Rect.
            images.get(i).setBounds(bounds);
            images.get(i).setPhotourl(images.get(i).getPhotourl());
        }
    }

    /**
     * Single-picture variant: only the first list element gets bounds, taken from the one
     * ImageView.
     */
    private void computeBoundsBackward(ImageView nineGridView, List<PhotourlBean> images) {

        Rect bounds = new Rect();
        nineGridView.getGlobalVisibleRect(bounds);
        images.get(0).setBounds(bounds);
        images.get(0).setPhotourl(images.get(0).getPhotourl());
    }

    /**
     * Called by the picture click listeners before the preview opens, so the preview can grow
     * from the tapped pictures' places on screen.
     */
    void onItemImageClick(NineGridImageView nineGridView, List<PhotourlBean> images) {
        computeBoundsBackward(nineGridView, images);
    }

    /**
     * Overload for the single picture view; it matches the one-picture branch of bindView.
     */
    void onItemImageClick(ImageView imageView, List<PhotourlBean> images) {
        computeBoundsBackward(imageView, images);
    }

    @Override
    protected void bindView(NewDynamicDetailsBean.DynamicBean bean) {
        // Views are looked up on every bind rather than kept in fields, so each bind sees this
        // item view's current children.
        ImageView ivHead = itemView.findViewById(R.id.iv_head);
        View line = itemView.findViewById(R.id.line);

        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
        TextView tv_work_type = itemView.findViewById(R.id.tv_work_type);
        TextView tv_out_care = itemView.findViewById(R.id.tv_out_care);
        TextView tvContent = itemView.findViewById(R.id.tv_content);

        TextView tvTime = itemView.findViewById(R.id.tv_time);
        TextView tv_del = itemView.findViewById(R.id.tv_del);
        TextView ivZan = itemView.findViewById(R.id.tv_zan);
        TextView ivComment = itemView.findViewById(R.id.iv_comment);
        ImageView iv_more = itemView.findViewById(R.id.iv_more);
        ImageView single_img = itemView.findViewById(R.id.single_img);
        NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);

        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
        // The divider is hidden for every entry this holder binds.
        line.setVisibility(View.GONE);

        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
        ivHead.setOnClickListener(new UserHomeClick(this, bean));

        // Concatenating with "" turns any value, numbers included, into a String for setText.
        tvName.setText("" + bean.getNickname());
        tv_work_type.setText("" + bean.getAutograph());

        //动态来源围观圈子
        if (bean.getCircle_titie() == null || bean.getCircle_titie().equals("")) {
            // A null or empty circle title hides the label, and in that case no click listener is
            // attached.
            tv_circle.setVisibility(View.GONE);
        } else {
            tv_circle.setText("" + bean.getCircle_titie());
            tv_circle.setVisibility(View.VISIBLE);
            tv_circle.setOnClickListener(new CircleClick(delegate.activity, bean));
        }

        if (bean.getContent() == null || bean.getContent().equals("")) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText("" + bean.getContent());
            tvContent.setVisibility(View.VISIBLE);

            // The long-press handler is attached only when there is text to show.
            tvContent.setOnLongClickListener(new CopyTextLongClick(delegate.activity, tvContent));
        }

        tvTime.setText("" + bean.getCreate_ti());

        // Compares the author's id with the "userid" value stored through SPUtil, read as an int.
        // Only the author sees the delete action.
        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setOnClickListener(new DeleteClick(delegate.activity, bean));
        } else {
            tv_del.setVisibility(View.GONE);
        }
        // A value of 1 means the viewer has already liked the entry. The same value is passed to
        // ZanClick below, so the icon and the click action agree.
        int type = bean.getCurrent_user_fabulous();
        Drawable drawable;
        // setCompoundDrawables draws a drawable at the bounds it already has, so each icon is
        // first sized to its minimum width and height.
        if (type == 1) {
            //取消点赞
            drawable = delegate.activity.getResources().getDrawable(R.mipmap.icon_dynamic_zaned);;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        } else {
            //点赞
            drawable = delegate.activity.getResources().getDrawable(R.mipmap.icon_dynamic_zan);;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ivZan.setCompoundDrawables(drawable, null, null, null);
        }
        // A count of 0 or less shows the label text instead of a number; a count of 12 shows "12".
        // The comment count below follows the same rule.
        if (bean.getFabulous_num() > 0) {
            ivZan.setText("" + bean.getFabulous_num());
        } else {
            ivZan.setText("点赞");
        }
        if (bean.getEvaluate_num() > 0) {
            ivComment.setText("" + bean.getEvaluate_num());

        } else {
            ivComment.setText("评论");
        }

        ivZan.setOnClickListener(new ZanClick(delegate.activity, type, ivZan));
        // The follow button shows only when is_follow_tutor is not 1, and it is hidden again below
        // for the viewer's own entry.
        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);

        // The mirror of the delete check above: entries by other users get the more menu and the
        // follow handler, and the viewer's own entry hides both.
        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new MorePopClick(delegate.activity, bean));
            tv_out_care.setOnClickListener(new CareClick(delegate.activity, bean));

        } else {
            tv_out_care.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        }

        ivComment.setOnClickListener(new CommentClickListener(this));

        int layout_type = bean.getIs_type();//1动态 2视频 3链接

        // The holder is reused across entries, so both picture views start hidden on every bind
        // and the branch below shows only the one it needs.
        gridImage.setVisibility(View.GONE);
        //隐藏掉上次的图片使其能够刷新
        single_img.setVisibility(View.GONE);

        //释放单张图片资源，用于解决单张图片刷新问题
        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
        // The old background was read into bd before these calls clear it, so its bitmap is still
        // reachable for the recycle step below.
        single_img.setBackground(null);
        single_img.setBackgroundResource(0);
        single_img.setBackgroundDrawable(null);
        single_img.setImageDrawable(null);
        single_img.setImageResource(0);

        if (bd != null) {
            // The callback is detached before the recycle so the old drawable no longer points
            // back at single_img.
            bd.setCallback(null);
            bd.getBitmap().recycle();
        }

        Drawable drawable1 = single_img.getDrawable();
        if (drawable1 != null && drawable1 instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable1).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        // An is_type other than 1, 2 or 3 matches no branch, so rl_url and rv_video keep whatever
        // visibility an earlier bind gave them.
        if (layout_type == 1) {
            rl_url.setVisibility(View.GONE);
            rv_video.setVisibility(View.GONE);
            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                // A fresh list on each bind, with one PhotourlBean per picture string, in order.
                photourlBeans = new ArrayList();
                for (int i = 0; i < bean.getPicture().size(); i++) {
                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                    photourlBeans.add(photourlBean);
                }
                if (photourlBeans.size() > 0) {
                    // Exactly one picture goes to single_img through SingleImageTarget. Two or more
                    // use the nine-grid.
                    if (photourlBeans.size() == 1) {
                        gridImage.setVisibility(View.GONE);
                        //重置下次需要用
                        single_img.setVisibility(View.VISIBLE);
                        // Glide loads into a SingleImageTarget built around single_img rather than
                        // straight into the view. The click handler receives this holder, which
                        // carries the list just built.
                        Glide.with(delegate.activity).load(photourlBeans.get(0).getUrl()).into(new SingleImageTarget(delegate.activity, single_img));
                        single_img.setOnClickListener(new SingleImageClick(this, delegate.activity, single_img));
                    } else {
                        gridImage.setVisibility(View.VISIBLE);
                        single_img.setVisibility(View.GONE);
                        // Exactly three pictures use show style 0. Every other count of two or
                        // more, such as 2, 4 or 9, uses style 1.
                        if (photourlBeans.size() ==3){
                            gridImage.setShowStyle(0);
                        }else {
                            gridImage.setShowStyle(1);
                        }
                        // The adapter, click listener and data are all set again on each bind
                        // because the grid view is reused.
                        gridImage.setAdapter(mAdapterDetail);
                        gridImage.setItemImageClickListener(new GridImageClick(this, gridImage));
                        gridImage.setImagesData(photourlBeans);
                    }
                }

            } else {
                // This branch hides only the grid; single_img was already hidden above.
                gridImage.setVisibility(View.GONE);
            }
        } else if (layout_type == 2) {
            // The video area is rebuilt from scratch, and removeAllViews drops the cover and play
            // button added by an earlier bind.
            rl_url.setVisibility(View.GONE);
            rv_video.setVisibility(View.VISIBLE);
            gridImage.setVisibility(View.GONE);
            rv_video.removeAllViews();

            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                ImageView cover = new ImageView(delegate.activity);
                // The cover's size comes from the first picture_info entry, with width and height
                // each divided by 5 and then converted from dp. A 1080 by 1920 entry gives 216 by
                // 384 dp.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(delegate.activity,bean.getPicture_info().get(0).getWidth()/5), ScreenUtil.dp2px(delegate.activity,bean.getPicture_info().get(0).getHeight()/5));
                cover.setLayoutParams(layoutParams);
                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                rv_video.addView(cover);
                ImageView btn = new ImageView(delegate.activity);
                btn.setBackgroundResource(R.mipmap.icon_video_start);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                // The play icon is added after the cover, so it is drawn on top of it, centred in
                // rv_video.
                rv_video.addView(btn);
            }
            // The click handler is attached even when picture_info is empty and the area has no
            // children.
            rv_video.setOnClickListener(new VideoFullscreenClick(delegate.activity, bean));

        } else if (layout_type == 3) {
            //链接
            rl_url.setVisibility(View.VISIBLE);
            // Link card: the type title as its text and, when there is one, the first picture as
            // its image.
            rv_video.setVisibility(View.GONE);
            gridImage.setVisibility(View.GONE);
            tv_url_content.setText(bean.getType_title());
            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
            }
            rl_url.setOnClickListener(new DynamicTypeClick(delegate.activity, bean));
        }
    }
}
