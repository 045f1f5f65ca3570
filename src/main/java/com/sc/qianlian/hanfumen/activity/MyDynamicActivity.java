/*
 * Shows the signed-in user's own posts in a paged list with pull-to-refresh and load-more.
 * initView reads the stored user id and wires both refresh gestures to getData, which calls
 * ApiManager.getHome with page p, page size rows and a fixed type of 5. One adapter holds three
 * delegates: an error placeholder, the post rows and an empty-result placeholder. Each delegate is
 * shown by filling or clearing its own data. recommenedlist is the shared list of shown posts:
 * getData replaces or extends it, and the like, follow, comment and delete callbacks change its
 * beans in place before calling notifyDataSetChanged. Each row binds its header, text and counts,
 * then one of three bodies picked by getIs_type: images, video or a link card.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NoFastClickUtils;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.CommentDialog;
import com.sc.qianlian.hanfumen.weiget.DynamicBottomToTopPop;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends BaseActivity {
    /**
     * Serves only as the anchor view when the more-options popup is shown for a post.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Error placeholder. It is filled only when a request fails before any page has loaded;
     * tapping it shows the loading dialog and calls autoRefresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result placeholder. It is filled with "" when a refresh returns no posts or no data
     * body.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<HomeBean.DynamicBean> recommendedItemDel;
    /**
     * Holds the current user's id, read from SPUtil under "userid", and sent as the first argument
     * of getHome.
     */
    private int shop_id;
    /**
     * Set to 5 in initView and passed unchanged to every getHome call.
     */
    private int type;
    /**
     * 1-based page number. A refresh resets it to 1, and a load-more raises it before the request.
     * Whenever a load-more fails or comes back empty, p is stepped back so the next attempt asks
     * for the same page again. For example, with p=3, load-more sends 4; an empty answer brings p
     * back to 3.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Stays true until the first successful response. Only while it is true does an error show the
     * error placeholder instead of just a toast.
     */
    private boolean isFirstLoad;
    private BaseAdapter baseAdapter;
    private Activity context;
    /**
     * The posts currently shown. A refresh replaces the reference, load-more appends to it, and
     * care and delDynamic edit it in place.
     */
    private List<HomeBean.DynamicBean> recommenedlist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
    }


    @Override
    protected void initView() {
        // The user id must be read and initdel must run before the first getData, because the
        // request callbacks use shop_id, the three delegates and baseAdapter.
        setTitle("我的动态");
        setBack();
        context = this;
        isFirstLoad = true;
        shop_id = (int) SPUtil.get("userid", SPUtil.Type.INT);
        type = 5;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once. The list itself changes later, when
                // getData's onSuccess or onError runs.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // As with refresh, the footer indicator closes before the next page arrives.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        initdel();
        getData(true);
    }

    private void initdel() {
        // Starts as an empty list, so the empty-refresh branch of getData can call clear() even
        // before any page has loaded.
        recommenedlist = new ArrayList<>();
        // autoRefresh fires the refresh listener, which calls getData(true). That request's
        // onFinished then closes the loading dialog opened here.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(context);
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<HomeBean.DynamicBean>() {
            // The post rows report a span size of 2, the same value passed to both placeholder
            // factories.
            @Override
            protected int onSpanSize() {
                return 2;
            }


            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }


            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {


                return new BaseViewHolder<HomeBean.DynamicBean>(itemView) {
                    // Grid adapter for posts with several images. Each cell is a center-cropped
                    // GridImageView, and its URL is loaded through GlideLoad with rounded corners.
                    // Its own click hook is left empty because bindView sets the grid's item click
                    // listener instead.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {

                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageview, int index, List<PhotourlBean> list) {

                        }
                    };
                    // Rebuilt on each bind of an image post. The click handlers read this field
                    // when tapped, so they always use the images of the post this holder last
                    // bound.
                    private List<PhotourlBean> photourlBeans;
                    // The single-image Glide target is kept so the next bind of this holder can
                    // clear it before the view is reused for another post.
                    private SimpleTarget<Drawable> singleTarget;

                    // Copies each grid child's on-screen rectangle into the PhotourlBean at the
                    // same index, so the preview can start from the thumbnail's position. A null
                    // child leaves an empty Rect. The list must have at least as many entries as
                    // the grid has children.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());

                        }

                    }

                    // Single-image variant: only the first entry of the list receives the view's
                    // on-screen rectangle.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }


                    @Override
                    protected void bindView(HomeBean.DynamicBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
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

                        NineGridImageView gridImage = (NineGridImageView) itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = (RelativeLayout) itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = (ImageView) itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = (TextView) itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = (RelativeLayout) itemView.findViewById(R.id.rv_video);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                            }
                        });
                        tvName.setText("" + bean.getNickname());
                        tv_work_type.setText("" + bean.getAutograph());

                        // The circle tag appears only for a non-null, non-empty title; tapping it
                        // opens CircleHomepageActivity with the circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText("" + bean.getCircle_titie());
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(context, CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });


                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }

                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                // The clickable span covers only the appended suffix. For example,
                                // with 10 content characters and a 2-character suffix, the span is
                                // [10, 12) and opens the post details.
                                SpannableString builder = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(context, NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight stops the span from tinting its
                                // background when tapped.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(builder);
                                // Without LinkMovementMethod, the ClickableSpan would never
                                // receive touches.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }


                            tvContent.setVisibility(View.VISIBLE);
                            // Long-press copies the displayed text, trimmed and including any
                            // suffix. Returning true consumes the press so no click follows.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }


                        tvTime.setText("" + bean.getCreate_ti());
                        // The delete action is shown only when the post's userid equals the stored
                        // user id. Confirming runs delDynamic and closes the ask dialog.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) context).showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            delDynamic(bean.getId());
                                            ((BaseActivity) context).askDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }
                        // This local value hides the type field. A value of 1 means the current
                        // user has liked the post; the click handler below captures it at bind
                        // time.
                        int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {//0 没赞过
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables draws the drawable at its existing bounds, so
                            // the bounds must be set to the intrinsic minimum size first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }

                        // A zero count shows the label text instead of a number; the same applies
                        // to comments below.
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
                        // Requires a login. If the post is already liked (type 1), the click sends
                        // 0 to unlike; otherwise it sends 1 to like. zanDynamic's success rebinds
                        // the rows, so the next click sees the new state.
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (LoginUtil.isLogin()) {
                                    if (type == 1) {
                                        zanDynamic(ivZan, 0, bean);

                                    } else {
                                        zanDynamic(ivZan, 1, bean);
                                    }
                                }
                            }
                        });

                        // The follow button is hidden when the author is already followed (1).
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        // The more-menu and follow button appear only on other users' posts; own
                        // posts hide both.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup is built with the current follow state. Its first
                                    // action toggles follow through care, passing pop so it is
                                    // closed when the result arrives. Its second action does
                                    // nothing.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(context, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (LoginUtil.isLogin()) {
                                                if (bean.getIs_follow_tutor() == 1) {
                                                    care(bean, 0, pop);
                                                } else {
                                                    care(bean, 1, pop);
                                                }
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {

                                        }
                                    });
                                    pop.setShowWithView(showView);
                                }
                            });
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (LoginUtil.isLogin()) {
                                        if (bean.getIs_follow_tutor() == 1) {
                                            care(bean, 0, null);
                                        } else {
                                            care(bean, 1, null);
                                        }
                                    }
                                }
                            });
                        } else {
                            tv_out_care.setVisibility(View.GONE);
                            iv_more.setVisibility(View.GONE);
                        }
                        // Requires a login. The dialog's listener receives the entered text, and
                        // commentDynamic submits it with -1 as the cid argument.
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (LoginUtil.isLogin()) {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            commentDynamic(-1, bean, url, dialog);
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "tag");
                                }
                            }
                        });
                        // The body is chosen by layout_type: 1 for images, 2 for video, 3 for a
                        // link card. For any other value, gridImage and single_img stay hidden,
                        // and rl_url and rv_video keep whatever visibility they had.
                        int layout_type = bean.getIs_type();
                        gridImage.setVisibility(View.GONE);
                        //释放图片占用内存
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        Glide.with((Activity) context).clear(singleTarget);

                        // The bitmap taken from the old background before it was cleared is
                        // detached from its callback and recycled.
                        if (bd != null) {

                            bd.setCallback(null);
                            bd.getBitmap().recycle();

                        }

                        Drawable drawable = single_img.getDrawable();
                        if (drawable != null) {

                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        }
                        if (layout_type == 1) {//图片
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);

                            // Each picture URL is wrapped in a PhotourlBean. A null or empty
                            // picture list leaves the grid hidden.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                if (photourlBeans.size() > 0) {
                                    // One image is loaded into a SimpleTarget rather than the
                                    // grid, so the view can be sized to the image's aspect ratio
                                    // before it is shown.
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        singleTarget = Glide.with((Activity) context).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // The width is the screen width minus 32dp, and the
                                                // height follows the image's aspect ratio but is
                                                // capped at the width. For example, if the width is
                                                // 984px, an 800x1200 image gives 1476, which is
                                                // capped to 984 and center-cropped; a 1200x800 image
                                                // gives 656 and is shown with FIT_XY.
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 32);
                                                int height = width * imageHeight / imageWidth;
                                                if (height > width) {
                                                    height = width;
                                                    single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                RelativeLayout.LayoutParams para;
                                                para = new RelativeLayout.LayoutParams(width, height);
                                                single_img.setLayoutParams(para);
                                                single_img.setImageDrawable(resource);
                                                resource.setCallback(null);
                                            }
                                        });
                                        // A tap records the view's on-screen bounds into the first
                                        // PhotourlBean, then opens the preview at index 0 using
                                        // MyPhotoViewFragment and a numeric indicator.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(context)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();
                                            }
                                        });
                                    } else {
                                        gridImage.setVisibility(View.VISIBLE);
                                        single_img.setVisibility(View.GONE);
                                        // Exactly three images use show style 0; every other count
                                        // of two or more uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {

                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {

                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

                                                // Fast repeated taps are ignored. Otherwise, every
                                                // cell's bounds are recorded and the preview opens
                                                // at the tapped index.
                                                if (!NoFastClickUtils.isFastClick()) {
                                                    computeBoundsBackward(gridImage, photourlBeans);
                                                    GPreviewBuilder.from((Activity) context)
                                                            .setData(photourlBeans)
                                                            .setCurrentIndex(index)
                                                            .setSingleFling(true)
                                                            .setUserFragment(MyPhotoViewFragment.class)
                                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                                            .start();
                                                }
                                            }
                                        });
                                        gridImage.setImagesData(photourlBeans);
                                    }


                                }
                            } else {
                                gridImage.setVisibility(View.GONE);
                            }
                        } else if (layout_type == 2) {//视频
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            // The video box is emptied on each bind because the holder is reused;
                            // otherwise covers and play buttons would pile up.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(context);
                                // The cover uses one fifth of the first picture_info entry's width
                                // and height, taken as dp with integer division. For example,
                                // 1080x1920 gives 216dp by 384dp.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(context, bean.getPicture_info().get(0).getWidth() / 5), ScreenUtil.dp2px(context, bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);
                                // The play icon is added after the cover, centered in the box, so
                                // it is drawn on top.
                                ImageView btn = new ImageView(context);
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);// 在父RelativeLayout中居中
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }

                            // A tap sets the navigation bar to black and plays video_url full
                            // screen, with type_title as the title.
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    StatusBarUtil.setNavigationBarColor(context, R.color.black);
                                    JzvdStd.startFullscreen(context, JzvdStd.class, bean.getVideo_url(), bean.getType_title());

                                }
                            });

                        } else if (layout_type == 3) {//链接
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            // The link card shows type_title and, when there is a first picture,
                            // uses it as the thumbnail.
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // bean.getType() picks the destination: 1 opens video details
                                    // with "video_id", 2 opens class details and 4 opens goods
                                    // details, both with "class_id". Any other type does nothing.
                                    switch (bean.getType()) {
                                        case 1://视频
                                            Intent intent = new Intent(context, VideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent intent1 = new Intent(context, ClassDetailsActivity.class);
                                            intent1.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 4://商品
                                            Intent intent3 = new Intent(context, GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent3);
                                            break;

                                    }
                                }
                            });
                        }
                        // Tapping the row or its text opens the post details with id and user_id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                Intent intent = new Intent(context, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // tvContent has a long-click listener and a movement method, so it takes
                        // the touch itself; without its own click listener, taps on the text would
                        // not reach the row's listener.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                Intent intent = new Intent(context, NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * All three delegates share one adapter, and the recycle view is passed to it through
     * setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {

        // Refresh always asks for page 1. Load-more asks for the next page, and the callbacks
        // below undo the step when that page yields nothing.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHome(shop_id, p, rows, type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // Any success clears isFirstLoad, so later failures only show a toast.
                MyDynamicActivity.this.isFirstLoad = false;
                HomeBean activityListBean = data.getData();

                if (activityListBean != null) {
                    // Both placeholders are cleared on every response that has a data body, before
                    // the list is rebuilt.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {

                        // A refresh with posts adopts the response's list and re-enables
                        // load-more. A refresh with none clears the list, shows the empty
                        // placeholder and disables load-more.
                        if (activityListBean.getDynamic() != null && activityListBean.getDynamic().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            recommenedlist = activityListBean.getDynamic();
                            noData2.clearAll();
                        } else {
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }


                    } else {

                        if (activityListBean.getDynamic() != null && activityListBean.getDynamic().size() > 0) {
                            recommenedlist.addAll(activityListBean.getDynamic());
                        } else {
                            // An empty page keeps p on the last page that had posts and turns off
                            // load-more until a refresh with posts turns it back on.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                    // The row delegate is rebuilt from the whole list each time, for both refresh
                    // and load-more.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);


                } else {
                    // A refresh with no data body empties the list and shows only the empty
                    // placeholder; a load-more steps p back.
                    if (isRefresh) {
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        p--;
                    }

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only a failure before any success fills the error placeholder; after that, the
                // current list stays on screen.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A failed load-more steps p back so the next attempt requests the same page
                // again.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog, such as the one opened by tapping the error
                // placeholder.
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Goes through autoRefresh, so the same refresh listener and getData(true) path run.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }




    /***
     * 赞普通动态
     * @param imageView
     * @param type
     * @param bean
     */
    private void zanDynamic(final TextView imageView, final int type, final HomeBean.DynamicBean bean) {

        // type 1 likes the post and 0 unlikes it. On success, a green "+1" or gray "-1" floats
        // over the like view, the bean's liked flag is set to match, and all rows rebind. A
        // failure shows the exception message.
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (type == 1) {
                    GoodView goodView = new GoodView(context);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(context);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                // The count comes from the server's response, not from a local increment, so it
                // reflects likes by others too.
                bean.setFabulous_num(data.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();

            }
            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /***
     * 关注
     * @param bean
     * @param type
     * @param pop
     */
    private void care(final HomeBean.DynamicBean bean, final int type, final DynamicBottomToTopPop pop) {

        // type 1 follows the post's author and 0 unfollows, sent with the author's userid and
        // s_type. On success, any popup is closed and the bean's follow flag is set. Following
        // also marks every post by the same author in the list; unfollowing reloads page 1
        // instead. A failure still closes the popup and shows a toast.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }

                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type == 1) {
                    for (int i = 0; i < recommenedlist.size(); i++) {
                        if (recommenedlist.get(i).getUserid() == bean.getUserid()) {
                            recommenedlist.get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
                }
                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                if (pop != null) {
                    pop.dismiss();
                }
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Submits the comment text with cid under the loading dialog. On success, the comment dialog
     * closes and the post's comment count is taken from the response. On failure, the dialog stays
     * open and a toast is shown. The loading dialog is closed either way.
     */
    private void commentDynamic(int cid, final HomeBean.DynamicBean bean, String cotent, CommentDialog addReplayPop) {
        LoadDialog.showDialog(context);
        ApiManager.commentDynamicBean(cid, cotent, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                addReplayPop.dismiss();
                bean.setEvaluate_num(data.getData().getEvaluate_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /***
     * 删除动态
     * @param id
     */
    private void delDynamic(final int id) {
        LoadDialog.showDialog(context);
        // On success, posts whose id matches are removed from recommenedlist, and the row delegate
        // is rebuilt from the remaining list.
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < recommenedlist.size(); i++) {
                    if (recommenedlist.get(i).getId() == id) {
                        recommenedlist.remove(i);
                    }
                }
                recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Span that forwards clicks to the given listener. updateDrawState does not call super, so the
     * text is drawn green without the default link color or underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {

            mListener = l;
        }

        /**
         * 重写updateDrawState
         *
         * @param ds
         */
        @Override
        public void updateDrawState(TextPaint ds) {


            ds.setColor(getResources().getColor(R.color.green));
        }

        @Override
        public void onClick(View widget) {

            mListener.onClick(widget);
        }

    }
}
