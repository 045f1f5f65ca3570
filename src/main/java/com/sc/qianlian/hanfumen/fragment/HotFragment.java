/*
 * Shows one circle's feed of posts as a paged, pull-to-refresh list in which each post can be
 * liked, commented on, followed, deleted, previewed or opened in detail. initView reads the circle
 * id, wires the refresh and load-more listeners, builds three row delegates (load-error
 * placeholder, empty placeholder, post row) into one adapter, and fetches page 1. getData moves
 * the page counter p, replaces or extends the shared bean list, and pushes that list into the post
 * delegate. The like, follow, comment and delete requests change entries in bean and then redraw
 * every row through notifyDataSetChanged.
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

public class HotFragment extends LazyLoadFragment {

    /**
     * Used only as the anchor view that the post menu popup is shown against.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Circle id read from the "circle_id" argument and sent with every page request.
     */
    private int id;
    /**
     * The accumulated feed: a refresh response replaces it, a load-more page is appended to it,
     * and delete, follow and like update its entries in place.
     */
    private CricleHomeBean bean;
    private BaseAdapter baseAdapter;
    /**
     * Error row, filled only when a request fails before any page has loaded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when a refresh returns no posts.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    /**
     * Post rows, reset from bean's dynamic list after each page with posts and after each delete.
     */
    private CreateHolderDelegate<CricleHomeBean.DynamicListBean> itemDel;

    /**
     * One-based page number. A refresh resets it to 1, a load-more increments it, and a failed
     * load-more steps it back.
     */
    private int p = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 20;
    /**
     * Stays true until the first successful response. While it is true, a logged-out user may
     * still pull to refresh, and a failure shows the error row.
     */
    private boolean isFristLoad;//是否是第一次加载数据

    /**
     * initView reads the id back from the "circle_id" key, so instances must come through here or
     * carry the same argument.
     */
    public static Fragment create(int classify) {
        HotFragment general = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", classify);
        general.setArguments(bundle);
        return general;
    }

    @Override
    protected int initLayoutRes() {
        // Every call registers this fragment for events; onDestroyView is the matching unregister.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    /**
     * Both lazy-load hooks are empty, because all setup and the first request happen in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Requires the arguments bundle that create sets.
        id = getArguments().getInt("circle_id");
        isFristLoad = true;

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts disabled and is turned on only after a page with posts arrives, so the
        // footer cannot request a next page before bean exists.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A logged-out user can refresh only until the first page has loaded. After that,
                // pulling just ends without any request.
                if (LoginUtil.isLogin() || isFristLoad) {
                    getData(true);
                }
                // The pull indicator closes immediately, not when the response arrives.
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData advances p before it sends the request; onError steps it back if the
                // request fails.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        // Builds the delegates and the adapter. This must come before getData, whose callbacks
        // fill the delegates and notify baseAdapter.
        initDel();

        getData(true);
    }

    @Override
    protected void loadData() {
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog and calls autoRefresh. That runs
        // onRefresh and then getData(true), which is allowed because isFristLoad is still true
        // after a failed first load.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Empty-state row, bound from a LocalNullDataBean that carries an image resource and a
        // message. It reports a span size of 2 to the adapter, as the other two delegates do.
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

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
                        // The action button is hidden in this empty state.
                        tv_btn.setVisibility(View.GONE);
                        tv_btn.setText("暂无数据");

                        iv_img.setBackgroundResource(bean.getRes());
                        tv_content.setText(bean.getContent() + "");
                    }
                };
            }
        };

        // Post row. bindView resets every part of the recycled row and then fills it from one
        // DynamicListBean.
        itemDel = new CreateHolderDelegate<CricleHomeBean.DynamicListBean>() {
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
                return new BaseViewHolder<CricleHomeBean.DynamicListBean>(itemView) {

                    // Picture list for the current row, rebuilt on each bind of a type-1 post. The
                    // preview and bounds code read it.
                    private List<PhotourlBean> photourlBeans;
                    // Glide target of the single-image load, kept so the next bind on this holder
                    // can cancel that load.
                    private SimpleTarget<Drawable> singleTarget;
                    // Grid adapter: loads each picture with rounded corners into a center-cropped
                    // image view. Taps are handled by the listener set in bindView, not here.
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

                    // Records each grid thumbnail's on-screen rectangle into the PhotourlBean at
                    // the same index, so the preview receives where every thumbnail sits. A
                    // missing child leaves an empty rectangle.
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

                    // Single-image variant: only the first entry gets a rectangle, taken from
                    // single_img.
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
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        TextView tv_del = itemView.findViewById(R.id.tv_del);
                        final TextView ivZan = itemView.findViewById(R.id.tv_zan);
                        final TextView ivComment = itemView.findViewById(R.id.iv_comment);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        final ImageView single_img = itemView.findViewById(R.id.single_img);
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

                        // The circle label shows only when the post names a circle. Tapping it
                        // opens that circle's homepage by circle id.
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
                            // With a show-all suffix, the text is the content followed by the
                            // suffix, and only the suffix is clickable. For example, 40 characters
                            // of content and a 2-character suffix give a span over [40, 42), which
                            // opens the post details.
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

                                // A transparent highlight stops the tapped span from being painted
                                // in the default highlight color.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(builder);
                                //注意：此处还需设置LinkMovementMethod才能保证ClickableSpan对点击事件的捕获。
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                tvContent.setText(bean.getContent() + "");
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // Long press copies the displayed text, including any suffix, with
                            // surrounding whitespace trimmed. Returning true consumes the press.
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

                        // Delete is offered only when the post's user id equals the id stored
                        // under "userid" in preferences. The confirm button deletes the post and
                        // closes the dialog.
                        if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "删除之后本动态将不在列表显示", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            delDynamic(bean.getId());
                                            ((BaseActivity) getActivity()).askDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_del.setVisibility(View.GONE);
                        }

                        // Like state captured at bind time; 1 means the current user has liked the
                        // post. A rebind after a like request captures the updated value.
                        final int type = bean.getCurrent_user_fabulous();

                        // Shows the filled or the outline icon depending on the like state.
                        // setBounds is required because setCompoundDrawables draws with the
                        // drawable's own bounds.
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable unzanDrawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            unzanDrawable.setBounds(0, 0, unzanDrawable.getMinimumWidth(), unzanDrawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(unzanDrawable, null, null, null);
                        }

                        // A count of zero or less shows a word label instead of a number; the
                        // comment count below works the same way.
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

                        // A tap sends the opposite of the bound state: 1 sends 0 (unlike), and any
                        // other value sends 1. Logged-out users are sent to login instead.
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

                        // The follow button is visible unless the author is followed (1). For the
                        // user's own posts it is hidden anyway below.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);

                        // The menu and follow actions exist only on other users' posts.
                        if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The popup's first listener toggles following (1 becomes 0,
                                    // anything else becomes 1) and closes the popup through care.
                                    // The second listener only closes it.
                                    final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                                         @Override
                                                         public void singleClick(View view) {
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
                                                         public void singleClick(View view) {
                                                             pop.dismiss();
                                                         }
                                                     }
                                    );
                                    pop.setShowWithView(showView);
                                }
                            });

                            // Same follow toggle as in the popup, with no popup to close.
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

                        // Opens a CommentDialog in the child fragment manager. The string its
                        // callback receives is posted as a top-level comment (cid -1).
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {

                                    final CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String url) {
                                            commentDynamic(-1, bean, url, dialog);
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(), "tag");
                                }
                            }
                        });

                        // The holder is reused across rows, so the media views are reset first:
                        // the grid and single image start hidden, and any earlier single-image
                        // load is cancelled so it cannot land in this row.
                        int layout_type = bean.getIs_type();

                        gridImage.setVisibility(View.GONE);

                        if (singleTarget != null) {
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }

                        // Takes the old background before clearing it, so that its bitmap can be
                        // recycled once the view no longer refers to it.
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);

                        if (bd != null) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }

                        Drawable drawable = single_img.getDrawable();
                        if (drawable != null && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        // Type 1 is pictures. One picture uses single_img, sized from its aspect
                        // ratio. Two or more use the nine-grid. None hides both.
                        if (layout_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);

                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                gridImage.setVisibility(View.VISIBLE);
                                // The single-image size for the grid is the screen width minus
                                // 32dp, the same width single_img uses below.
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
                                        // The load goes into a SimpleTarget so the view size can
                                        // be set from the image before it is shown. The returned
                                        // target is saved so the next bind can cancel it.
                                        singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
                                                // Height follows the image's aspect ratio at full
                                                // width, capped at a square. Width 1000 with an
                                                // 800x1200 image gives 1500, capped to 1000 and
                                                // center-cropped. A 1200x600 image gives 500 and is
                                                // fitted exactly.
                                                int height = width * imageHeight / imageWidth;
                                                if (height > width) {
                                                    height = width;
                                                    single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }

                                                RelativeLayout.LayoutParams para;
                                                para = new RelativeLayout.LayoutParams(
                                                        width,
                                                        height);
                                                single_img.setLayoutParams(para);
                                                single_img.setImageDrawable(resource);

                                                resource.setCallback(null);

                                            }
                                        });

                                        // A tap records the image bounds, then opens the preview
                                        // at index 0 with MyPhotoViewFragment pages and a number
                                        // indicator.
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
                                        // Three pictures use show style 0; every other count from
                                        // two up uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            gridImage.setShowStyle(0);
                                        } else {
                                            gridImage.setShowStyle(1);
                                        }
                                        gridImage.setAdapter(mAdapterDetail);
                                        gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView imageView, int index, List list) {
                                                // Rapid repeated taps are ignored. Otherwise the
                                                // bounds of all thumbnails are recorded and the
                                                // preview opens at the tapped index.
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
                        } else if (layout_type == 2) {
                            // Type 2 is video. The container is emptied first because the cover
                            // and play button are added as new child views on every bind.
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);

                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                final ImageView cover = new ImageView(getActivity());
                                // Cover size is the stored picture size divided by 5 in integer
                                // math and then treated as dp. A 1080x1920 entry gives 216x384dp
                                // before conversion to pixels.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5), ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);

                                final ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // The play icon is centered over the cover at its natural size.
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));

                                rv_video.addView(btn);

                            }

                            // A tap sets a black navigation bar, then plays the post's video URL
                            // full screen in the Jzvd player, titled with the type title.
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (layout_type == 3) {
                            // Type 3 is a link card showing the type title and the first picture,
                            // or no image if the post has no pictures.
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);

                            tv_url_content.setText(bean.getType_title());

                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            } else {
                                iv_url_img.setImageDrawable(null);
                            }

                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Picks the target by type: 1 opens video details, 2 class
                                    // details and 4 goods details, each given the type id. Any
                                    // other type does nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            Intent videoIntent = new Intent(getActivity(), VideoDetailsActivity.class);
                                            videoIntent.putExtra("video_id", bean.getTypeid());
                                            HotFragment.this.startActivity(videoIntent);
                                            break;
                                        case 2:
                                            Intent classIntent = new Intent(getActivity(), ClassDetailsActivity.class);
                                            classIntent.putExtra("class_id", bean.getTypeid());
                                            HotFragment.this.startActivity(classIntent);
                                            break;
                                        case 4:
                                            Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            goodsIntent.putExtra("class_id", bean.getTypeid());
                                            HotFragment.this.startActivity(goodsIntent);
                                            break;
                                    }
                                }
                            });
                        }

                        // A tap elsewhere on the row opens the post details with the post id and
                        // the author id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                        // A plain tap on the text opens the same details as a tap on the row.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // A tap on the "show all" span is already handled by the span.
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
        };

        // The adapter is built only after all three delegates exist, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Span that forwards clicks to the given listener and draws its text in green.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, only the color is set and the span text gets no
            // underline.
            ds.setColor(getResources().getColor(R.color.green)); // 给这段文字添加颜色
        }
    }

    /**
     * Registers the three delegates with one adapter and passes the RecyclerView to its
     * setLayoutManager.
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
     * @param isRefresh 是否是刷新
     */
    private void getData(final boolean isRefresh) {
        // Example: with pages 1 to 3 loaded, a load-more requests p=4, while a refresh requests
        // p=1 again.
        if (isRefresh) {
            p = 1;
        } else {
            ++p;
        }

        // Sends the circle id, page, page size and a fixed 2.
        ApiManager.getCircleHome(id, p, rows, 2, new OnRequestSubscribe<BaseBean<CricleHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<CricleHomeBean> data) {
                // ButterKnife.unbind in onDestroyView nulls the views, so a response that arrives
                // after that is dropped.
                if (refreshLayout == null) {
                    return;
                }

                // Any successful response ends the first-load state, even one that carries no
                // posts.
                isFristLoad = false;
                CricleHomeBean cricleHomeBean = data.getData();

                // A null payload changes nothing on screen.
                if (cricleHomeBean != null) {
                    // A page with posts clears both placeholders, enables load-more, and either
                    // replaces bean (refresh) or appends to it (load-more), then pushes the whole
                    // list into the post rows.
                    if (cricleHomeBean.getDynamic_list() != null && cricleHomeBean.getDynamic_list().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            bean = cricleHomeBean;
                        } else {
                            bean.getDynamic_list().addAll(cricleHomeBean.getDynamic_list());
                        }
                        itemDel.cleanAfterAddAllData(bean.getDynamic_list());
                    } else {
                        // An empty page disables load-more. On a refresh it also clears the post
                        // rows and shows the empty placeholder; an empty load-more keeps the rows
                        // already shown.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            noData.clearAll();
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_data, "暂无相关动态"));
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Only a load-more rolls the page back, so the next attempt asks for the same page
                // again.
                if (!isRefresh) {
                    --p;
                }
                // If no page has loaded yet, a failure shows the error row with an empty-string
                // item.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure to settle the loading dialog.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 删除动态
     */
    private void delDynamic(final int id) {
        // Shows the loading dialog here; onFinished settles it whatever the outcome.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // On success the post with this id is removed from bean, and the post rows are
                // reset from the remaining list.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which getData's success callback checks before it
        // touches the list. The event subscription ends together with the view.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * 接受事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // A null event, or any exception thrown while handling one, is ignored.
        if (entity != null) {
            try {
                final int code = entity.getCode();
                switch (code) {
                    // This event code reloads the feed from page 1; all other codes are ignored.
                    case 17895736:
                        getData(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 关注用户
     */
    private void care(final CricleHomeBean.DynamicListBean bean, final int type, final DynamicBottomToTopPop pop) {
        // type 1 follows the post's author and 0 unfollows. The request sends the author id and
        // the post's s_type.
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

                if (pop != null) {
                    pop.dismiss();
                }
                // Updates the tapped post's flag and redraws the rows.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();

                // After a follow, every post by the same author is marked followed, so all of
                // their rows hide the follow button. After an unfollow, the feed reloads from page
                // 1 instead.
                if (type == 1) {
                    for (int i = 0; i < HotFragment.this.bean.getDynamic_list().size(); i++) {
                        if (HotFragment.this.bean.getDynamic_list().get(i).getUserid() == bean.getUserid()) {
                            HotFragment.this.bean.getDynamic_list().get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
                }

                NToast.show(data.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                // On failure the popup is still closed, and the follow flag is left unchanged.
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
     * type 1 likes and 0 unlikes. imageView is the like counter that the +1 or -1 animation rises
     * from.
     */
    private void zanDynamic(final TextView imageView, final int type, final CricleHomeBean.DynamicListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {

                // The animation and the local like state follow the request type, while the count
                // comes from the server response.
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
                // Rebinding redraws the icon and count from the updated bean and captures the new
                // like state for the next tap.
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
     * The comment dialog passes cid -1. The comment text is sent together with the post id.
     */
    private void commentDynamic(int cid, final CricleHomeBean.DynamicListBean bean, String cotent, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(getContext());

        ApiManager.commentDynamicBean(cid, cotent, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                // The dialog closes only on success, so after a failure it stays open.
                addReplayPop.dismiss();
                // The comment count shown comes from the server response.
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

}
