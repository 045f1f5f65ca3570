/*
 * Shows a paged, pull-to-refresh feed of posts for one circle, whose id comes from the arguments
 * set by create. initView sets up the refresh layout and builds three row delegates: a retry row
 * for a failed first load, an empty-state row and the post row. It then requests page 1. getData
 * merges each response into the shared bean and pushes bean's post list into the post delegate
 * before notifying the adapter. Row actions call delDynamic, care, zanDynamic and commentDynamic,
 * which change the same list items in place and redraw. The EventBus registration made in
 * initLayoutRes is released in onDestroyView, and one event code reloads page 1.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.sc.qianlian.hanfumen.activity.NewSecDynamicDetailsActivity;
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.CricleHomeBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.LocalNullDataBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page cursor p and the merged response bean are the only source for the list. Each delegate's
 * data is rebuilt from bean's dynamic list, so a change made to one of those items shows once
 * notifyDataSetChanged runs.
 */
public class NewFragment extends LazyLoadFragment {
    /**
     * The generated view binder fills these fields. showView is used only as the anchor for the
     * post-options popup.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number sent with each request, starting at 1. getData sets it to 1 on refresh, adds one
     * on load-more and rolls it back when a request fails.
     */
    private int p = 1;
    /**
     * Page size sent with every feed request.
     */
    private int rows = 20;
    private BaseAdapter baseAdapter;
    private int id;
    private CricleHomeBean bean;
    /**
     * Retry row, shown only when a request fails before any load has succeeded. Tapping it shows
     * the loading dialog and starts an auto refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when a refresh returns no posts.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private CreateHolderDelegate<CricleHomeBean.DynamicListBean> itemDel;
    /**
     * Stays true until the first successful response. While it is true, a failed request adds the
     * retry row so the list is not left blank.
     */
    private boolean isFristLoad;
    /**
     * Stores the circle id under the key circle_id, which initView reads back. The fragment needs
     * these arguments, since initView reads them without a null check.
     */
    public static Fragment create(int classify) {
        Fragment mainFragment = new NewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", classify);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }
    @Override
    protected void loadData() {
    }
    /**
     * The EventBus registration below is paired with the unregister in onDestroyView. It lets
     * receiveEvent get events for as long as the view exists.
     */
    @Override
    protected int initLayoutRes() {
        //注册事件
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void initView() {
        // Circle id from create. It is sent with every feed request for the life of the fragment.
        id = getArguments().getInt("circle_id");
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a response returns posts, so an empty feed cannot ask for page
        // 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A logged-out user's pull only closes any loading dialog. In both cases the
                // header is finished at once, before the request returns.
                if (LoginUtil.isLogin()) {
                    getData(true);
                } else {
                    LoadDialog.checkDialog();
                }
                refreshLayout.finishRefresh();//传入false表示刷新失败
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. finishLoadMore runs straight away, so the footer closes
                // before the data arrives.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // The delegates must exist before the first getData, because its callbacks call clearAll
        // and cleanAfterAddData on them.
        initDel();
        // The first load is sent without the login check that pull-to-refresh applies.
        getData(true);
    }
    private void initDel() {
        // Retry row built by LoadErroDel. Its click shows the loading dialog and calls
        // autoRefresh, which runs the refresh listener above. That dialog is closed by getData's
        // onFinished, or by checkDialog when the user is logged out.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<LocalNullDataBean>(itemView) {
                    @Override
                    protected void bindView(LocalNullDataBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        // The action button is hidden, so the row shows only the icon resource and
                        // message carried by the LocalNullDataBean.
                        tv_btn.setVisibility(View.GONE);
                        tv_btn.setText("暂无数据");
                        iv_img.setBackgroundResource(bean.getRes());
                        tv_content.setText(bean.getContent() + "");
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // Post row delegate. Each holder keeps its own photo list and pending Glide target between
        // binds, so a reused row can cancel the image load it started for its previous post.
        itemDel = new CreateHolderDelegate<CricleHomeBean.DynamicListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_dunamic_item2;
            }
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CricleHomeBean.DynamicListBean>(itemView) {
                    // Photos of the post now bound to this holder. The list is rebuilt on each
                    // photo-post bind and handed to the preview screen.
                    private List<PhotourlBean> photourlBeans;
                    // Glide target for the single-photo case. It is kept so the next bind can
                    // clear it before the view shows another post.
                    private SimpleTarget<Drawable> singleTarget;
                    // Grid adapter that loads each photo with rounded corners into a
                    // center-cropped cell. Taps are handled by the listener set in bindView, so
                    // onItemImageClick here does nothing.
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
                    // Stores each grid cell's on-screen rectangle in the PhotourlBean at the same
                    // index, so the preview can start from where the thumbnail sits. Cell i pairs
                    // with item i, so the list must hold at least as many items as the grid has
                    // children. A missing child leaves an empty Rect.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {
                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView1 = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            if (itemView1 != null) {
                                ImageView thumbView = (ImageView) itemView1;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());
                        }
                    }
                    // Single-image form: stores the visible rectangle of the one ImageView in the
                    // first list item. The list must not be empty.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());
                    }
                    @Override
                    protected void bindView(CricleHomeBean.DynamicListBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tv_circle = itemView.findViewById(R.id.tv_circle);
                        TextView tv_work_type = itemView.findViewById(R.id.tv_work_type);
                        TextView tv_out_care = itemView.findViewById(R.id.tv_out_care);
                        final TextView tvContent = itemView.findViewById(R.id.tv_content);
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
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                            }
                        });
                        tvName.setText(bean.getNickname() + "");
                        tv_work_type.setText(bean.getAutograph() + "");
                        // The circle label shows only for a non-null, non-empty title. Tapping it
                        // opens that circle's home page with the post's circle id.
                        if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                            tv_circle.setText(bean.getCircle_titie() + "");
                            tv_circle.setVisibility(View.VISIBLE);
                            tv_circle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", bean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tv_circle.setVisibility(View.GONE);
                        }
                        if (bean.getContent() != null && !bean.getContent().equals("")) {
                            // When a show-all suffix exists, the text is content followed by the
                            // suffix, and only the suffix range is clickable. Example: 10
                            // characters of content and a 4-character suffix give a span from 10
                            // to 14. Clickable draws it and opens the post details.
                            if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {
                                SpannableString builder = new SpannableString(bean.getContent() + bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight keeps the tapped span from flashing a
                                // colored background.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(builder);
                                // 开始响应点击事件
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText(bean.getContent() + "");
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // A long press copies the displayed text to the clipboard, trimmed and
                            // including any suffix. Returning true consumes the long press, so the
                            // click listener set below does not also fire.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        } else {
                            tvContent.setVisibility(View.GONE);
                        }
                        tvTime.setText(bean.getCreate_ti() + "");
                        // Delete is offered only when the post's userid equals the user id stored
                        // locally under userid. It opens a confirm dialog whose confirm button
                        // calls delDynamic.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // The delete request is sent first, then the confirm
                                            // dialog is closed without waiting for the result.
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).askDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }
                        // The click listener below captures this value, so a tap acts on the state
                        // from the last bind. A value of 1 sends 0 to unlike, and anything else
                        // sends 1 to like.
                        int type = bean.getCurrent_user_fabulous();
                        Drawable drawable;
                        if (type == 1) {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables draws nothing without bounds, so the drawable's
                            // minimum size is set first.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A count of zero shows a label instead of 0. The comment count below is
                        // handled the same way.
                        if (bean.getFabulous_num() > 0) {
                            ivZan.setText(bean.getFabulous_num() + "");
                        } else {
                            ivZan.setText("点赞");
                        }
                        if (bean.getEvaluate_num() > 0) {
                            ivComment.setText(bean.getEvaluate_num() + "");
                        } else {
                            ivComment.setText("评论");
                        }
                        ivZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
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
                        // The follow label shows unless is_follow_tutor is 1. The own-post branch
                        // below hides it again.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        // On other users' posts, the more button opens a bottom popup anchored to
                        // showView, and its first action follows or unfollows. The follow label
                        // does the same without a popup. Login is checked at tap time and leads to
                        // LoginActivity when missing.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                                            } else {
                                                if (bean.getIs_follow_tutor() == 1) {
                                                    // The popup is passed to care so it can be dismissed
                                                    // when the request succeeds or fails.
                                                    care(bean, 0, pop);
                                                } else {
                                                    care(bean, 1, pop);
                                                }
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(showView);
                                }
                            });
                            tv_out_care.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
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
                        // Logged-in users get a CommentDialog. The text it returns is sent as a
                        // comment with cid -1, and the dialog closes only when that request
                        // succeeds.
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            commentDynamic(-1, bean, url, dialog);
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(),"tag");
                                }
                            }
                        });
                        // is_type chooses the media layout: 1 shows photos, 2 shows a video cover,
                        // 3 shows a link card.
                        int layout_type = bean.getIs_type();
                        // The grid, the single image and its pending load are reset before the
                        // branch, so a reused row does not keep the previous post's pictures.
                        gridImage.setVisibility(View.GONE);
                        //回收背景图片
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        // Clearing the old target cancels the previous single-image load, so a
                        // late result cannot land on this reused view.
                        if (singleTarget != null) {
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }
                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        //回收前景图片
                        drawable = single_img.getDrawable();
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        if (layout_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            // Each picture string is wrapped in a PhotourlBean. One picture uses
                            // the single ImageView, sized from the loaded image. Two or more use
                            // the nine-grid. An absent or empty list leaves both hidden.
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                gridImage.setVisibility(View.VISIBLE);
                                // Size the grid uses when it shows a single image: screen width
                                // minus 32dp of margin.
                                gridImage.setSingleImgSize(ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 32));
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                if (photourlBeans.size() > 0) {
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        // The layout is sized only once the image arrives. The
                                        // returned target is saved so the next bind can clear it.
                                        singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // Width is the screen width minus 32dp, and height
                                                // keeps the image's aspect ratio, capped at the
                                                // width. Example: for a width of 1000 px, a 600x900
                                                // image gives 1500, which is capped to 1000 and
                                                // center-cropped. A 900x600 image gives 666 and uses
                                                // FIT_XY.
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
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
                                        // A tap records the image's screen bounds, then opens the
                                        // preview at index 0 with number indicators and
                                        // MyPhotoViewFragment pages.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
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
                                        // Exactly three photos use the grid style. Any other count
                                        // of two or more uses the fill style.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(NineGridImageView.STYLE_GRID);
                                        } else {
                                            gridImage.setShowStyle(NineGridImageView.STYLE_FILL);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                                // Quick repeated taps are ignored. Otherwise the
                                                // bounds of every cell are recorded and the preview
                                                // opens at the tapped index.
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
                                        // The data is set last, after the adapter and listener, so
                                        // the grid builds its cells through mAdapterDetail.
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
                            // The container is emptied on every bind, because the cover and the
                            // play icon are added as new child views each time.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(getActivity());
                                // Cover size is the first picture_info entry's width and height,
                                // each divided by 5 with integer division and treated as dp.
                                // Example: 1080x1920 gives 216x384 dp. The list must hold at least
                                // one entry.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5), ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);
                                ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                // The play icon is centered over the cover.
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // Before full-screen playback the navigation bar color is set
                                    // to black. video_url is played with type_title as the title.
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (layout_type == 3) {
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            // The link card uses type_title as its text and, when one exists, the
                            // first picture as a center-cropped thumbnail.
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type picks the detail screen opened for typeid: 1 video, 2
                                    // class, 4 goods (also under the key class_id). Any other
                                    // value does nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent intent2 = new Intent(getActivity(), ClassDetailsActivity.class);
                                            intent2.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent2);
                                            break;
                                        case 4:
                                            Intent intent3 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // A tap elsewhere on the row opens the post details with its id and author
                        // id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A tap on the suffix span leaves the selection on it, and the span opens the details itself.
                                if (tvContent.getSelectionStart() != -1) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // The adapter is built only after all three delegates exist, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }
    /**
     * ClickableSpan that passes taps to the given listener. updateDrawState does not call super,
     * so the span gets the green color but none of the default link styling, such as the
     * underline.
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
         * 重写父类updateDrawState方法，设置字体颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
        }
    }
    /**
     * Injects the three delegates built in initDel and has the adapter attach its layout manager
     * to recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }
    /**
     * Page arithmetic: a refresh saves the old value and sets p to 1, and load-more adds one.
     * Example: after page 3, load-more asks for page 4, and on failure p goes back to 3. A failed
     * refresh restores lastP, so a later load-more carries on from the old page.
     */
    private void getData(boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getCircleHome(id, p, rows, 1, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> data) {
                // refreshLayout is null after onDestroyView unbinds the views, so a response that
                // arrives after that is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFristLoad = false;
                CricleHomeBean cricleHomeBean = data.getData();
                if (cricleHomeBean != null) {
                    // With posts: the retry and empty rows are removed and load-more is enabled.
                    // Then bean is replaced on refresh, or the page is appended to its list on
                    // load-more. The whole list is then pushed into the post delegate.
                    if (cricleHomeBean.getDynamic_list() != null && cricleHomeBean.getDynamic_list().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            bean = cricleHomeBean;
                        } else {
                            // Appending needs a bean from an earlier refresh. Load-more is enabled
                            // only here, after the first request (a refresh) has returned posts.
                            bean.getDynamic_list().addAll(cricleHomeBean.getDynamic_list());
                        }
                        itemDel.cleanAfterAddAllData(bean.getDynamic_list());
                    } else {
                        // An empty page turns load-more off. On refresh the posts are cleared and
                        // the empty-state row is shown. An empty load-more page keeps the current
                        // list.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_data, "暂无相关动态"));
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Exception ex) {
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
                // Only a failure before any success shows the retry row. Later failures just show
                // the error message.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog whether the request succeeded or failed.
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Deletes the post on the server. On success it removes the matching id from bean's list,
     * rebuilds the post delegate from that list and redraws.
     */
    private void delDynamic(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < bean.getDynamic_list().size(); i++) {
                    if (bean.getDynamic_list().get(i).getId() == id) {
                        bean.getDynamic_list().remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(bean.getDynamic_list());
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
     * type 1 follows and 0 unfollows the post's author, and s_type is passed through unchanged. On
     * success the tapped item's flag is set. A follow also sets the flag on every loaded post by
     * the same author, while an unfollow reloads page 1 instead.
     */
    private void care(CricleHomeBean.DynamicListBean bean, int type, DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (pop != null) {
                    pop.dismiss();
                }
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                if (type == 1) {
                    for (int i = 0; i < NewFragment.this.bean.getDynamic_list().size(); i++) {
                        if (NewFragment.this.bean.getDynamic_list().get(i).getUserid() == bean.getUserid()) {
                            NewFragment.this.bean.getDynamic_list().get(i).setIs_follow_tutor(type);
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
     * type 1 likes and 0 unlikes. On success a floating +1 or -1 appears over the like button and
     * the liked flag is set. The count comes from the server response rather than being worked out
     * here.
     */
    private void zanDynamic(TextView imageView, int type, CricleHomeBean.DynamicListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                    bean.setCurrent_user_fabulous(0);
                }
                bean.setFabulous_num(data.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Sends the text as a comment on the post, passing cid through (the row sends -1). On success
     * the dialog closes and the comment count is taken from the response. On error the dialog
     * stays open.
     */
    private void commentDynamic(int cid, CricleHomeBean.DynamicListBean bean, String cotent, CommentDialog addReplayPop) {
        LoadDialog.showDialog(getContext());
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
    /**
     * Unbinding nulls the bound views, which the refreshLayout check in getData relies on.
     * Unregistering ends the EventBus subscription made in initLayoutRes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
    /**
     * Runs on the main thread. Code 17895736 reloads page 1, other codes are ignored, and any
     * exception during handling is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895736:
                        getData(true);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
