/*
 * Shows a paged, pull-to-refresh list of posts fetched for a shop id and type. Each row can be
 * liked, commented on, followed, deleted when it is the current user's own, and opened for details
 * or media. create stores the two ids in the arguments; initView reads them, wires the refresh and
 * load-more listeners, builds the row delegates and adapter in initdel, then requests page 1.
 * getData fills the shared recommenedlist and pushes it into recommendedItemDel. The action
 * methods update a bean from the server reply and call notifyDataSetChanged so the rows rebind.
 * initdel must run before any getData call because its callbacks use the delegates and
 * baseAdapter.
 */
package com.sc.qianlian.hanfumen.fragment;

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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.sc.qianlian.hanfumen.activity.CircleHomepageActivity;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.LoginActivity;
import com.sc.qianlian.hanfumen.activity.NewMineHomePageActivity;
import com.sc.qianlian.hanfumen.activity.NewSecDynamicDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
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

/**
 * loadData and initData are empty here, so all setup and the first request happen in initView; the
 * three bound fields are filled by the generated binder and nulled again in onDestroyView.
 */
public class ShopDynamicFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list of every loaded post across pages: a refresh replaces it with the response's
     * own list, a load-more appends to it, and after each change the whole list is handed to
     * recommendedItemDel again.
     */
    private List<HomeBean.DynamicBean> recommenedlist;
    private CreateHolderDelegate<HomeBean.DynamicBean> recommendedItemDel;
    /**
     * Error placeholder row, shown only when a request fails before any success; tapping it shows
     * the loading dialog and triggers a refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-list placeholder row, shown when a refresh returns no posts or no body at all.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Stays true until the first successful response, and onError only shows the error placeholder
     * while it is true, so later failures just toast.
     */
    private boolean isFirstLoad;
    private BaseAdapter baseAdapter;
    /**
     * Current page, starting at 1; getData moves it before sending the request and moves it back
     * when the request fails or a load-more returns nothing.
     */
    private int p = 1;
    private int shop_id;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Sent unchanged with every page request; inside bindView a local variable of the same name
     * shadows it and holds the like flag instead.
     */
    private int type;

    /**
     * The only place the two argument keys are written; initView calls getArguments() with no null
     * check, so a fragment built without this bundle fails there.
     */
    public static Fragment create(int shop_id, int type) {
        ShopDynamicFragment itemHomeFragment = new ShopDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shop_id);
        bundle.putInt("type", type);
        itemHomeFragment.setArguments(bundle);
        return itemHomeFragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Set before the first request so that a failure of that request shows the error
        // placeholder.
        isFirstLoad = true;
        shop_id = getArguments().getInt("shop_id");
        type = getArguments().getInt("type");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as the request has been issued, without waiting for
                // the callback, so the header closes before the list actually changes.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) advances the page; the loaded rows arrive later in onSuccess,
                // after the footer has already been closed.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // Must come before getData, since the response callbacks write into the delegates and
        // baseAdapter created here.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // The retry path goes autoRefresh, then the refresh listener, then getData(true); the
        // dialog opened here is closed by LoadDialog.checkDialog in that request's onFinished.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Row delegate for posts: each row spans 2, uses the item layout below, and is filled by
        // bindView every time a holder is reused.
        recommendedItemDel = new CreateHolderDelegate<HomeBean.DynamicBean>() {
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

                    // Loads each grid picture with rounded corners into a center-cropped
                    // GridImageView; its own tap callback is left empty because bindView sets a
                    // separate click listener on the grid.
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
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

                        }

                    };

                    // Copies each grid child's on-screen rectangle into the bean at the same index
                    // so the preview can start from it. It indexes list by child position, so the
                    // list needs at least as many entries as the grid has children; a null child
                    // leaves an empty Rect.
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

                    // Single-picture variant: only the first bean gets the view's visible
                    // rectangle.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }

                    // Pictures of the post most recently bound to this holder; the preview click
                    // handlers read it when tapped, so a tap previews whatever the holder
                    // currently shows.
                    List<PhotourlBean> photourlBeans;

                    // The pending single-picture load of this holder's latest bind, if any.
                    private SimpleTarget<Drawable> singleTarget;

                    // Holders are reused, so every branch sets each view's visibility and
                    // listeners both ways, and the previous picture or video views are cleared
                    // before new ones load.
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
                        NineGridImageView gridImage = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);


                        // user_type 1 opens the personal homepage with user_id; any other value
                        // opens shop details with id. Both pass getUserid().
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (bean.getUser_type() == 1) {
                                    Intent intent = new Intent(itemView.getContext(), NewMineHomePageActivity.class);
                                    intent.putExtra("user_id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(itemView.getContext(), ShopDetailsActivity.class);
                                    intent.putExtra("id", bean.getUserid());
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });

                        tvName.setText("" + bean.getNickname());
                        tv_work_type.setText("" + bean.getAutograph());
                        // The circle label appears only for a non-null, non-empty title; tapping
                        // it opens the circle homepage for getCircle_id().
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText("" + bean.getCircle_titie());
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }

                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            // The suffix is appended after the content and the span covers only
                            // the suffix. For example, with 10 characters of content and a
                            // 4-character suffix the span runs from 10 to 14, so only the suffix
                            // opens the detail page. LinkMovementMethod is what lets the span
                            // receive the tap.
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                SpannableString builder = new SpannableString(bean.getContent() +
                                        bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                                intent.putExtra("id", bean.getId());
                                                intent.putExtra("user_id", bean.getUserid());
                                                startActivity(intent);
                                            }
                                        }), bean.getContent().length()
                                        , bean.getContent().length() + bean.getShow_all_text().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
                                tvContent.setText(builder);
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText("" + bean.getContent());
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // Long press copies the whole trimmed text, which includes the suffix
                            // when one was appended, and returns true so the press is consumed.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                                    //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        tvTime.setText("" + bean.getCreate_ti());
                        // Compares the post's author with the user id stored under "userid"; only
                        // the author sees the delete button. The confirm action calls delDynamic
                        // and then closes the host activity's askDialog, which requires the host
                        // to be a BaseActivity.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ((BaseActivity) getActivity()).showDialog(
                                            "确认删除动态？",
                                            "确认",
                                            "删除之后本动态将不在列表显示",
                                            new OnMyClickListener() {
                                                @Override
                                                public void singleClick(View v) {
                                                    delDynamic(bean.getId());
                                                    ((BaseActivity) getActivity()).askDialog.dismiss();
                                                }
                                            });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }
                        Drawable drawable;
                        // A value of 1 means the current user already liked the post and selects
                        // the filled icon. setBounds is needed because setCompoundDrawables draws
                        // with the drawable's own bounds.
                        int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A positive count shows the number; zero or less falls back to the text
                        // label.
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
                        // Sends 0 (unlike) when the bound flag was 1, otherwise 1. The flag is
                        // captured at bind time, but a successful call updates the bean and
                        // notifies the adapter, so the rebound row sends the opposite value on the
                        // next tap.
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    if (type == 1) {
                                        zanDynamic(ivZan, 0, bean);
                                    } else {
                                        zanDynamic(ivZan, 1, bean);
                                    }
                                }
                            }
                        });
                        // The follow button is hidden once the user already follows the author
                        // (flag 1).
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        // For other users' posts, the more menu and follow button get listeners;
                        // on the user's own posts both are hidden.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The first popup action toggles following: 0 unfollows when
                                    // already following, 1 follows otherwise, and the popup is
                                    // passed so care can dismiss it. The second action does
                                    // nothing. The popup is shown anchored to showView.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                                         @Override
                                                         public void singleClick(View v) {
                                                             if (!LoginUtil.isLogin()) {
                                                                 getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                                             } else {
                                                                 if (bean.getIs_follow_tutor() == 1) {
                                                                     care(bean, 0, pop);
                                                                 } else {
                                                                     care(bean, 1, pop);
                                                                 }
                                                             }
                                                         }
                                                     }, new OnMyClickListener() {
                                                         @Override
                                                         public void singleClick(View v) {

                                                         }
                                                     }
                                    );
                                    pop.setShowWithView(showView);
                                }
                            });
                            // Same toggle as the popup, with no popup to dismiss.
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                    } else {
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
                        // Logged-in users get a comment dialog whose submit passes the text,
                        // parent id -1 and the dialog itself to commentDynamic, so the dialog can
                        // be closed on success.
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String name) {
                                            commentDynamic(-1, bean, name, dialog);
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(), "tag");
                                }
                            }
                        });
                        // Chooses the media block: 1 is pictures, 2 is a video cover, 3 is a link
                        // card.
                        int layout_type = bean.getIs_type();

                        // Before the branch runs, the grid and single picture are hidden and the
                        // single picture's background and image are cleared, since the holder may
                        // still show the previous post's media.
                        gridImage.setVisibility(View.GONE);
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        // Clearing the previous target stops a slow load for an earlier post from
                        // landing in this reused view after it has been rebound.
                        if (singleTarget != null) {
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }
                        // bd was read before the background was cleared, so its bitmap is recycled
                        // only after the view no longer refers to it.
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        Drawable d = single_img.getDrawable();
                        if (d != null && d instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        if (layout_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            // Wraps each picture URL of the post in a PhotourlBean for the grid
                            // and the preview.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                if (photourlBeans.size() > 0) {
                                    // A single picture goes into single_img sized to its aspect
                                    // ratio; two or more go into the nine-grid.
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl())
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        // The width is the screen width minus 32dp, and the
                                                        // height follows the picture's ratio, capped at the
                                                        // width. For example, with a 1080px screen and 32dp
                                                        // = 96px the width is 984. An 800x600 picture gives
                                                        // 984*600/800 = 738, so FIT_XY is used. A 600x1200
                                                        // picture gives 1968, which is clamped to 984 with
                                                        // CENTER_CROP.
                                                        int imageWidth = resource.getIntrinsicWidth();
                                                        int imageHeight = resource.getIntrinsicHeight();
                                                        int width = ScreenUtil.getScreenWidth(
                                                                getContext()) - ScreenUtil.dp2px(getActivity(), 32);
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
                                        // Records single_img's screen rectangle into the first
                                        // bean, then opens the preview at index 0 with
                                        // MyPhotoViewFragment and a number indicator.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(getActivity())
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
                                        // Exactly three pictures use grid style 0; every other
                                        // count of two or more uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {
                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        // Taps that NoFastClickUtils flags as too quick are
                                        // ignored. Otherwise every child's rectangle is recorded
                                        // and the preview opens at the tapped index; the click's
                                        // context is cast to Activity.
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                                if (!NoFastClickUtils.isFastClick()) {
                                                    computeBoundsBackward(gridImage, photourlBeans);
                                                    GPreviewBuilder.from((Activity) (context))
                                                            .setData(photourlBeans)
                                                            .setCurrentIndex(index)
                                                            .setSingleFling(true)
                                                            .setUserFragment(MyPhotoViewFragment.class)
                                                            .setType(GPreviewBuilder.IndicatorType.Number).start();
                                                }
                                            }
                                        });
                                        // Hands the pictures to the grid, which draws them through
                                        // mAdapterDetail.
                                        gridImage.setImagesData(photourlBeans);
                                    }
                                }
                            } else {
                                gridImage.setVisibility(View.GONE);
                            }

                        } else if (layout_type == 2) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            // Removes the cover and play button added by the previous bind of this
                            // reused container; without it they would pile up.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(getActivity());
                                // The cover size is the first picture_info entry's width and
                                // height each divided by 5 (integer division) and then converted
                                // from dp. For example, 1080x1920 becomes 216x384dp.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(),
                                        bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(getActivity(),
                                                bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);
                                ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The play button is centred over the cover through a copy of
                                // these centred params.
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // Tapping sets the navigation bar to black and starts JzvdStd
                                    // fullscreen with the post's video URL and type title.
                                    StatusBarUtil.setNavigationBarColor(
                                            getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (layout_type == 3) {
                            // The link card shows the type title and, when there is one, the first
                            // picture center-cropped.
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // getType 1 opens video details with video_id, 4 opens goods
                                    // details, and 2 opens class details; 4 and 2 both pass
                                    // class_id. Any other type does nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            Intent intent3 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent3);
                                            break;
                                        case 2:
                                            Intent intent1 = new Intent(getActivity(), ClassDetailsActivity.class);
                                            intent1.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                    }
                                }
                            });
                        }
                        // Tapping anywhere else on the row opens the post's detail page.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // tvContent has a long-click listener, which makes it consume touches, so
                        // it needs its own click listener to reach the same detail page.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        // Created last so that all three delegates exist before createAdapter registers them.
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Registers the error placeholder, the post rows and the empty placeholder, in that order,
        // on one adapter.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * lastP lets a failed refresh restore the page it replaced. For example, a refresh from page 3
     * sets p to 1 and restores 3 on error, while a load-more from page 3 asks for 4 and drops back
     * to 3 on error.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHome(shop_id,p, rows,type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // onDestroyView unbinds the views and nulls refreshLayout, so a response that
                // arrives after that returns before touching any views.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                HomeBean activityListBean = data.getData();
                if (activityListBean != null) {
                    // Any response with a body removes both placeholders before deciding what to
                    // show.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        // A non-empty first page replaces the list and re-enables load-more, which
                        // an earlier empty page may have turned off. An empty one clears the list,
                        // shows the empty placeholder and turns load-more off.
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
                            // An empty load-more page undoes the page increment, so the next
                            // load-more asks for the same page again, and stops further load-more.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The delegate always gets the whole list, never just the new page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // With no body on a refresh, the rows are emptied and only the empty
                    // placeholder shows. With no body on a load-more, the list and delegates are
                    // left as they were.
                    if (isRefresh) {
                        noData.clearAll();
                        recommenedlist.clear();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }

                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only a failure before the first success shows the error placeholder; every
                // failure toasts and rolls the page back.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                if (!isRefresh)
                    p--;
                else
                    p = lastP;
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by a retry tap or any other caller.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Runs the same path as a pull: autoRefresh, then the refresh listener, then getData(true);
     * refreshLayout must still be bound.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is what the null check in getData's onSuccess relies on.
        ButterKnife.unbind(this);
    }


    /**
     * 点赞
     */
    final void zanDynamic(final TextView imageView, final int type, HomeBean.DynamicBean item) {
        // type 1 likes and 0 unlikes. On success a floating +1 in green or -1 in gray appears over
        // the like view, the bean's flag is set to match, the count is taken from the server
        // reply, and the adapter is notified so the row rebinds with the other icon and the next
        // toggle value.
        ApiManager.zanDynamicBean(type, item.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    item.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    item.setCurrent_user_fabulous(0);
                }
                item.setFabulous_num(data.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Failures only toast the exception message; the bean keeps its old flag and
                // count.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * 关注
     */
    final void care(final HomeBean.DynamicBean item, int type, DynamicBottomToTopPop pop) {
        // type 1 follows and 0 unfollows the post's author; the popup, when given, is dismissed
        // whether the call succeeds or fails.
        ApiManager.careFans(item.getUserid(), item.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }
                item.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                // A follow marks every loaded post by the same author as followed. An unfollow
                // instead reloads from page 1 through getData(true).
                if (type == 1) {
                    for (int i = 0; i < recommenedlist.size(); i++) {
                        if (recommenedlist.get(i).getUserid() == item.getUserid()) {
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
     * 评论动态
     *
     * @param cid
     * @param item
     */
    final void commentDynamic(int cid, HomeBean.DynamicBean item, String cotent, CommentDialog addReplayPop) {
        // The loading dialog stays up until onFinished; on failure the comment dialog is left
        // open.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(cid, cotent, item.getId(),
                new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
                    @Override
                    public void onSuccess(BaseBean<DynamicCommentBean> data) {
                        addReplayPop.dismiss();
                        // The comment count comes from the server reply rather than being
                        // incremented locally.
                        item.setEvaluate_num(data.getData().getEvaluate_num());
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
     * 删除动态
     *
     * @param id
     */
    final void delDynamic(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Drops posts with the deleted id from the backing list, then hands the updated
                // list to the row delegate and redraws.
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
     * A span that forwards its click to the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span gets only the green text colour and none of
            // ClickableSpan's default link colour or underline.
            ds.setColor(getResources().getColor(R.color.green));
        }
    }
}
