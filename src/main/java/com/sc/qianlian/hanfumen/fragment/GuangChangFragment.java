/*
 * Shows a vertically scrolling feed made of a banner carousel, a hot-circles block and a paged
 * list of posts, all drawn by one BaseAdapter built from five holder delegates. initView wires
 * pull-to-refresh and load-more to getData, which moves the page counter p and calls
 * ApiManager.getCircle. On success it refills each delegate and keeps the accumulated post list in
 * the field bean. The row actions (delete, follow, like, comment) each call ApiManager, edit the
 * matching post object in place and call notifyDataSetChanged instead of reloading, except
 * unfollow, which triggers a full refresh. Registration with EventBus happens when the layout is
 * requested and is undone with ButterKnife unbinding in onDestroyView; three event codes force a
 * refresh.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sc.qianlian.hanfumen.activity.CircleActivity;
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
import com.sc.qianlian.hanfumen.bean.CircleBean;
import com.sc.qianlian.hanfumen.bean.DynamicCommentBean;
import com.sc.qianlian.hanfumen.bean.DynamicZanBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HanLiBean;
import com.sc.qianlian.hanfumen.bean.LocalNullDataBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnImgItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.AdUtil;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideImageLoader;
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuangChangFragment extends LazyLoadFragment {
    /**
     * Kept GONE; it serves only as the anchor view for the bottom pop-up opened from a post's more
     * button.
     */
    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number sent to getCircle: 1 after a refresh, incremented before each load-more request
     * and decremented again if that request fails.
     */
    private int p = 1;
    /**
     * Page size passed to getCircle together with p.
     */
    private int rows = 20;
    private  int type = 2;
    private CreateHolderDelegate<List<HanLiBean.BannerBean>> bannerDel;
    private CreateHolderDelegate<CircleBean> titleDel2;
    private CreateHolderDelegate<CircleBean.DynamicListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<LocalNullDataBean> noData2;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful getCircle response; while it is true, an error inserts the
     * noData retry row as well as showing a toast.
     */
    private boolean isFristLoad ;
    /**
     * Holds the response of the last refresh that returned posts; load-more pages are appended to
     * its dynamic list, and delDynamic and care edit that same list, so it is null until such a
     * refresh succeeds.
     */
    private CircleBean bean;

    /**
     * Registering here pairs with the unregister in onDestroyView, so events arrive only while the
     * view exists.
     */
    @Override
    protected int initLayoutRes() {
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Runs once the layout is inflated and bound; it sets up the refresh layout and delegates,
     * then starts the first page load.
     */
    @Override
    protected void initView() {
        showView.setVisibility(View.GONE);
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,getActivity());
        // Load-more stays off until a response actually contains posts; getData switches it on or
        // off from each result.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after getData returns, not from the response callback,
                // so the header closes without waiting for the server.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // initDel must come before getData, because getData's success callback writes into the
        // delegates and baseAdapter that initDel creates.
        initDel();
        getData(true);
    }
    /**
     * Builds the five row types (banner, retry row, empty state, hot circles, post item), each
     * spanning 2 columns, then creates the adapter from them.
     */
    private void initDel() {
        bannerDel = new CreateHolderDelegate<List<HanLiBean.BannerBean>>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_banner;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<List<HanLiBean.BannerBean>>(itemView) {
                    // Each bind rebuilds the URL list from the current banner items; the click
                    // listener reads list by position, so it always refers to the items of this
                    // bind.
                    @Override
                    protected void bindView(final List<HanLiBean.BannerBean> list) {
                        Banner banner = itemView.findViewById(R.id.banner);
                        LinearLayout ll_menu = itemView.findViewById(R.id.ll_menu);
                        ll_menu.setVisibility(View.GONE);
                        List<String> blist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            blist.add(list.get(i).getAd_img());
                        }
                        if (blist != null) {
                            banner.setVisibility(View.VISIBLE);
                            // Restarts the carousel with the collected image URLs, loaded through
                            // GlideImageLoader and advancing every 5000 ms.
                            banner.setImages(blist).setImageLoader(new GlideImageLoader()).setIndicatorGravity(6)
                                    .setDelayTime(5000).start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AdUtil.IntentBean bean = new AdUtil.IntentBean();
                                    bean.setTitle(list.get(position).getTitile());
                                    // Ad type 5 carries a URL in object; every other type expects
                                    // object to be a decimal integer id, and Integer.parseInt
                                    // throws NumberFormatException otherwise.
                                    if (list.get(position).getAdtype() == 5) {
                                        bean.setUrl(list.get(position).getObject());
                                    } else {
                                        bean.setId(Integer.parseInt(list.get(position).getObject()));
                                    }
                                    AdUtil.dealAd(itemView.getContext(), list.get(position).getAdtype(), bean);
                                }
                            });

                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                };
            }
        };
        // Retry row shown when loading fails before any success: a tap shows the loading dialog
        // and starts autoRefresh, which reaches getData(true) through the refresh listener, and
        // getData's onFinished then calls LoadDialog.checkDialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty-state row that draws the icon resource and message of a LocalNullDataBean; getData
        // inserts it when a refresh returns no posts.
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
                        TextView view = itemView.findViewById(R.id.tv_btn);
                        // getContent() is concatenated with an empty string, so a null message is
                        // shown as the text "null" instead of throwing.
                        iv_img.setBackgroundResource(bean.getRes());
                        tv_content.setText(bean.getContent() + "");
                    }
                };
            }
        };
        // Header row for hot circles: a title, a link to CircleActivity with type 2 and one row
        // per circle built in code.
        titleDel2 = new CreateHolderDelegate<CircleBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_circle_lable_lin;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<CircleBean>(itemView) {
                    @Override
                    protected void bindView(CircleBean o) {
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);
                        LinearLayout ll_content = itemView.findViewById(R.id.ll_content);
                        View line = itemView.findViewById(R.id.line);
                        line.setVisibility(View.VISIBLE);
                        tvTitle.setText("热门圈子");
                        TextPaint paint = tvTitle.getPaint();
                        paint.setFakeBoldText(true);//加粗
                        tvContent.setText("查看全部");
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), CircleActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }
                        });
                        // Holders are rebound, so previously added circle rows are removed first;
                        // without this each bind would append another copy of the list.
                        ll_content.removeAllViews();
                        for (int i = 0; i < o.getHot_circle_list().size(); i++) {
                            // The id is copied into a final local so each row's click listener
                            // opens its own circle instead of reading the loop variable.
                            final int id = o.getHot_circle_list().get(i).getId();
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each circle row
                            // fills the width and wraps its height.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setBackgroundColor(Color.WHITE);
                            // 16dp horizontal padding and 16dp bottom padding with none on top, so
                            // stacked rows are separated by the bottom gap only.
                            linearLayout.setPadding(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 16));
                            linearLayout.setLayoutParams(params);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            ImageView imageView = new ImageView(getContext());
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 50), ScreenUtil.dp2px(getActivity(), 50));
                            imageView.setLayoutParams(imgParams);
                            GlideLoad.GlideLoadImgRadius(o.getHot_circle_list().get(i).getOne_img(), imageView);
                            linearLayout.addView(imageView);

                            LinearLayout textlinearLayout = new LinearLayout(getActivity());
                            // Weight 1 lets the text column take the width left between the 50dp
                            // image and the arrow, with 16dp margins on both sides.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1, 1);
                            layoutParams.setMargins(ScreenUtil.dp2px(getActivity(), 16), 0, ScreenUtil.dp2px(getActivity(), 16), 0);
                            textlinearLayout.setLayoutParams(layoutParams);
                            textlinearLayout.setOrientation(LinearLayout.VERTICAL);
                            textlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.addView(textlinearLayout);

                            TextView name = new TextView(getContext());
                            name.setText(o.getHot_circle_list().get(i).getTitle() + "");
                            name.setTextSize(15);
                            name.setEllipsize(TextUtils.TruncateAt.END);
                            name.setMaxLines(1);
                            TextPaint paint2 = name.getPaint();
                            paint2.setFakeBoldText(true);//加粗
                            name.setPadding(0, ScreenUtil.dp2px(getActivity(), 2), 0, 0);
                            name.setTextColor(getContext().getResources().getColor(R.color.black_333));
                            textlinearLayout.addView(name);

                            TextView content = new TextView(getContext());
                            content.setText(o.getHot_circle_list().get(i).getSynopsis() + "");
                            content.setEllipsize(TextUtils.TruncateAt.END);
                            content.setMaxLines(1);
                            content.setTextSize(13);
                            // Minimum height of 45dp keeps the second line tall enough even when
                            // the synopsis is short or empty.
                            content.setMinHeight(ScreenUtil.dp2px(getActivity(), 45));
                            content.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
                            content.setTextColor(getContext().getResources().getColor(R.color.gray_text));
                            textlinearLayout.addView(content);

                            ImageView arrow = new ImageView(getContext());
                            arrow.setBackgroundResource(R.mipmap.icon_gray_right_next_arrows);
                            linearLayout.addView(arrow);
                            linearLayout.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            });
                            ll_content.addView(linearLayout);
                        }

                    }
                };
            }
        };
        // Post row: author, optional circle tag, text, time, like and comment counts, follow and
        // more controls, and a media area chosen by is_type.
        itemDel = new CreateHolderDelegate<CircleBean.DynamicListBean>() {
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
                return new BaseViewHolder<CircleBean.DynamicListBean>(itemView) {
                    // Pictures of the post currently bound, rebuilt on each image-type bind; the
                    // click handlers read it when tapped, so they always see the latest bind.
                    List<PhotourlBean> photourlBeans;

                    // Grid adapter: each cell is a center-cropped GridImageView loaded with
                    // rounded corners through GlideLoad; taps are handled by the
                    // ItemImageClickListener set in bindView.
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

                    // Stores each grid cell's on-screen rectangle into the PhotourlBean at the
                    // same index so the preview knows where each thumbnail sits; it expects list
                    // to have at least as many entries as the grid has children.
                    private void computeBoundsBackward(NineGridImageView gridImage, List<PhotourlBean> list) {

                        for (int i = 0; i < gridImage.getChildCount(); i++) {
                            View itemView = gridImage.getChildAt(i);
                            Rect bounds = new Rect();
                            // A missing child leaves bounds as an empty Rect instead of skipping
                            // the entry, so indexes stay aligned with the list.
                            if (itemView != null) {
                                ImageView thumbView = (ImageView) itemView;
                                thumbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(i).setBounds(bounds);
                            list.get(i).setPhotourl(list.get(i).getPhotourl());

                        }
                    }

                    // Single-image version: only the first entry receives the rectangle of the one
                    // ImageView.
                    private void computeBoundsBackward(ImageView gridImage, List<PhotourlBean> list) {
                        Rect bounds = new Rect();
                        gridImage.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());


                    }

                    // Every view is reset or set on each bind, because a recycled holder still
                    // shows the state of the post it last displayed.
                    @Override
                    protected void bindView(final CircleBean.DynamicListBean bean) {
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

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // user_type 1 opens the personal homepage under the user_id key;
                                // any other value opens the shop page under the id key, both with
                                // the post's userid.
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
                        tvName.setText(bean.getNickname() + "");
                        tv_work_type.setText(bean.getAutograph() + "");
                        // The circle tag is hidden when circle_titie is null or empty; otherwise
                        // it shows the title and opens that circle's homepage.
                        if (bean.getCircle_titie() == null || bean.getCircle_titie().equals("")) {
                            tv_circle.setVisibility(View.GONE);
                        } else {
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
                        }

                        if (bean.getContent() == null || bean.getContent().equals("")) {
                            tvContent.setVisibility(View.GONE);
                        } else {
                            // With no show_all_text the content is shown as plain text; otherwise
                            // the suffix is appended and only the suffix becomes a clickable span
                            // that opens the post details.
                            if (bean.getShow_all_text() == null || bean.getShow_all_text().equals("")) {
                                tvContent.setText(bean.getContent() + "");
                            } else {
                                // The span runs from the end of the content to the end of the
                                // suffix: a 10-character content with a 4-character suffix gives a
                                // span over indexes 10 to 14, with EXCLUSIVE_EXCLUSIVE so inserted
                                // text never joins it.
                                SpannableString builder = new SpannableString(bean.getContent()+bean.getShow_all_text());
                                builder.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("user_id", bean.getUserid());
                                        startActivity(intent);
                                    }
                                }), bean.getContent().length(),( bean.getContent().length()+bean.getShow_all_text().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight colour stops a tapped span from painting
                                // a coloured background.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(builder);
                                // A ClickableSpan receives taps only when the TextView has
                                // LinkMovementMethod set.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            tvContent.setVisibility(View.VISIBLE);
                            // A long press copies the visible text, including any appended suffix,
                            // after trimming, and returns true so the press is consumed instead of
                            // also counting as a click.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    cmb.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        }

                        tvTime.setText(bean.getCreate_ti() + "");

                        // The delete button shows only on the current user's own posts, found by
                        // comparing the post's userid with the INT value stored under "userid" in
                        // SPUtil.
                        if (bean.getUserid() == ((Integer) SPUtil.get("userid", SPUtil.Type.INT)).intValue()) {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_del.setOnClickListener(new OnMyClickListener() {
                                // Deletion first asks for confirmation through the host
                                // BaseActivity's dialog; the confirm button sends the delete
                                // request and then dismisses askDialog.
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

                        // current_user_fabulous 1 means the user already liked this post: it shows
                        // the filled icon and a tap sends 0 to unlike; any other value shows the
                        // outline icon and a tap sends 1.
                        int type = bean.getCurrent_user_fabulous();
                        Drawable drawable;
                        if (type == 1) {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables draws a drawable only within its bounds, so the
                            // bounds are set to the drawable's minimum size first; otherwise the
                            // icon would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ivZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A positive count is shown as a number; zero or less shows the fixed
                        // label text.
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
                                // The like request is sent only when LoginUtil.isLogin() returns
                                // true.
                                if (LoginUtil.isLogin()) {
                                    if (type == 1) {
                                        zanDynamic(ivZan, 0, bean);
                                    } else {
                                        zanDynamic(ivZan, 1, bean);
                                    }
                                }
                            }
                        });

                        // The follow button is hidden when the author is already followed
                        // (is_follow_tutor 1); the check below can hide it again on the user's own
                        // posts.
                        tv_out_care.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        // Other users' posts get the more menu and a follow toggle; on the user's
                        // own posts both controls are hidden.
                        if (bean.getUserid() != ((Integer) SPUtil.get("userid", SPUtil.Type.INT)).intValue()) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The pop-up receives the current follow state; its first
                                    // listener toggles it, sending 0 when already followed and 1
                                    // otherwise, and passes pop so care can dismiss it.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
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
                                    // showView is the hidden anchor field bound from the fragment
                                    // layout.
                                    pop.setShowWithView(showView);
                                }
                            });
                            // Unlike the pop-up path, the inline follow button opens LoginActivity
                            // when the user is not logged in and passes no pop to dismiss.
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
                        // Commenting needs a login; otherwise LoginActivity opens instead of the
                        // comment dialog.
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
                                            // The string handed back by the dialog is sent as the
                                            // comment content, with cid -1 and the same dialog so
                                            // it can be closed on success.
                                            commentDynamic(-1, bean, url, dialog);
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(), "tag");
                                }
                            }
                        });
                        // is_type picks the media area: 1 images, 2 video, 3 link card; any other
                        // value leaves all three areas as they were last set, apart from the grid
                        // and single image, which are hidden below.
                        int layout_type = bean.getIs_type();
                        gridImage.setVisibility(View.GONE);
                        // The background drawable is read before it is cleared so its bitmap can
                        // be recycled after it is detached from the view.
                        BitmapDrawable bd = (BitmapDrawable) single_img.getBackground();
                        single_img.setBackground(null);
                        single_img.setBackgroundResource(0);
                        single_img.setBackgroundDrawable(null);
                        single_img.setImageDrawable(null);
                        single_img.setImageResource(0);
                        single_img.setVisibility(View.GONE);
                        // Clearing the tag makes any Glide load still pending from a previous bind
                        // fail the ownership check in onResourceReady.
                        single_img.setTag(R.id.single_img, null);
                        if (null != bd) {
                            bd.setCallback(null);
                            bd.getBitmap().recycle();
                        }
                        Drawable drawable1 = single_img.getDrawable();
                        if (null != drawable1) {
                            if (drawable1 instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable1).getBitmap();
                                if (null != bitmap) {
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }
                        // Image post: the link and video areas are hidden, and the pictures are
                        // wrapped as PhotourlBean objects for the grid and the preview.
                        if (layout_type == 1) {//图片类型
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                photourlBeans = new ArrayList<>();
                                for (int i = 0; i < bean.getPicture().size(); i++) {
                                    PhotourlBean photourlBean = new PhotourlBean(bean.getPicture().get(i));
                                    photourlBeans.add(photourlBean);
                                }
                                if (photourlBeans.size() > 0) {
                                    // One picture uses single_img sized to its aspect ratio; two
                                    // or more use the nine-grid.
                                    if (photourlBeans.size() == 1) {
                                        gridImage.setVisibility(View.GONE);
                                        single_img.setVisibility(View.VISIBLE);
                                        // Tagging the view with this post lets the asynchronous
                                        // load check that the holder has not been rebound to
                                        // another post before it applies the image.
                                        single_img.setTag(R.id.single_img, bean);
                                        Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // If the holder now shows another post, the loaded
                                                // image is dropped.
                                                if (single_img.getTag(R.id.single_img) != bean) {
                                                    return;
                                                }
                                                int imageWidth = resource.getIntrinsicWidth();
                                                int imageHeight = resource.getIntrinsicHeight();
                                                // Target width is the screen width minus 32dp. On a
                                                // 1080px screen at density 3 that is 1080 - 96 =
                                                // 984px; an 800x600 image gives height 984*600/800 =
                                                // 738, which is within the width, so FIT_XY is used.
                                                int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
                                                // 按照图片的宽高比例计算出imagView的高度
                                                int height = (width * imageHeight / imageWidth);
                                                // Tall images are capped to a square: a 600x1200
                                                // image gives 1968 > 984, so height becomes 984 and
                                                // CENTER_CROP crops the overflow.
                                                if (height > width) {
                                                    height = width;
                                                    single_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    single_img.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
                                                single_img.setLayoutParams(para);
                                                single_img.setImageDrawable(resource);
                                                resource.setCallback(null);
                                            }
                                        });
                                        // Bounds are measured at tap time, because the view's
                                        // position on screen changes as the list scrolls.
                                        single_img.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                computeBoundsBackward(single_img, photourlBeans);
                                                GPreviewBuilder.from(getActivity())
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)//使用自定义的fragment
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
                                                // The preview opens only when
                                                // NoFastClickUtils.isFastClick() returns false, so
                                                // quick repeated taps are ignored.
                                                if (!NoFastClickUtils.isFastClick()) {
                                                    computeBoundsBackward(gridImage, photourlBeans);
                                                    GPreviewBuilder.from((Activity) context)
                                                            .setData(photourlBeans)
                                                            .setCurrentIndex(index)
                                                            .setSingleFling(true)
                                                            .setUserFragment(MyPhotoViewFragment.class)//使用自定义的fragment
                                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                                            .start();
                                                }
                                            }
                                        });
                                        // The data is set after the adapter, so the grid has its
                                        // image loader when it creates cells for these pictures.
                                        gridImage.setImagesData(photourlBeans);
                                    }

                                }
                            } else {
                                gridImage.setVisibility(View.GONE);
                            }
                        } else if (layout_type == 2) {//视频类型
                            // Video post: the link card and grid are hidden, and the video area is
                            // rebuilt from scratch.
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            gridImage.setVisibility(View.GONE);
                            // Views from an earlier bind are removed so the cover and play icon
                            // are not stacked twice.
                            rv_video.removeAllViews();
                            if (bean.getPicture_info() != null) {
                                ImageView cover = new ImageView(getActivity());
                                // The cover size is the first picture_info's width and height
                                // divided by 5, in dp: 1280x720 gives 256x144 dp, with integer
                                // division dropping remainders. A non-null list is expected to
                                // hold at least one entry.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5),
                                        ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                                cover.setLayoutParams(layoutParams);
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), cover);
                                rv_video.addView(cover);
                                // The play icon is wrapped in its own RelativeLayout params with
                                // CENTER_IN_PARENT, so it sits in the middle of the video area
                                // over the cover.
                                ImageView btn = new ImageView(getActivity());
                                btn.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                btn.setLayoutParams(new RelativeLayout.LayoutParams(params));
                                rv_video.addView(btn);
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    // The navigation bar is set to black before JzvdStd opens the
                                    // video URL full screen, titled with type_title.
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });

                        } else if (layout_type == 3) {//链接
                            // Link post: shows type_title and, when present, the first picture
                            // center-cropped as the card image.
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            gridImage.setVisibility(View.GONE);
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type selects the target: 1 opens video details with
                                    // video_id, 2 class details with class_id, 4 goods details
                                    // with the id also under class_id, and 3 and 5 do nothing.
                                    switch (bean.getType()) {
                                        case 1: {
                                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        }

                                        case 2: {
                                            Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        }

                                        case 3: {
                                            break;
                                        }
                                        case 4: {
                                            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        }
                                        case 5: {
                                            break;
                                        }
                                    }
                                }
                            });
                        }

                        // A tap anywhere else on the row opens the post details with the post id
                        // and author user_id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // The content TextView gets the same listener so taps on the text also
                        // open the details.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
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
        // The adapter is created only after all five delegates exist, since createAdapter injects
        // each of them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }
    /**
     * Span for the appended suffix: clicks go to the wrapped listener, and the text is drawn
     * green.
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
        /**
         * super is not called, so the span keeps the green colour without the default link colour
         * and underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
        }
    }
    /**
     * Registers the five delegates with a new BaseAdapter and lets it set the layout manager on
     * recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(bannerDel);
        baseAdapter.injectHolderDelegate(titleDel2);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }
    /**
     * A refresh resets p to 1; a load-more advances it first. With page 3 loaded, load-more
     * requests p = 4, and if that fails onError sets p back to 3.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getCircle(p, rows, new OnRequestSubscribe<BaseBean<CircleBean>>() {
            @Override
            public void onSuccess(BaseBean<CircleBean> data) {
                // After onDestroyView ButterKnife has nulled refreshLayout, so a response that
                // arrives later is dropped instead of touching views that no longer exist.
                if (refreshLayout == null) {
                    return;
                }
                isFristLoad = false;
                CircleBean circleBean = data.getData();
                if (circleBean != null) {
                    // Each banner item is copied field by field into a HanLiBean.BannerBean, the
                    // item type bannerDel works with; getBanner() is expected to be non-null.
                    List<HanLiBean.BannerBean> bannerBeanList = new ArrayList<>();
                    for (int i = 0; i < circleBean.getBanner().size(); i++) {
                        HanLiBean.BannerBean bannerBean = new HanLiBean.BannerBean();
                        bannerBean.setAd_img(circleBean.getBanner().get(i).getAd_img());
                        bannerBean.setAdid(circleBean.getBanner().get(i).getAdid());
                        bannerBean.setAdtype(circleBean.getBanner().get(i).getAdtype());
                        bannerBean.setObject(circleBean.getBanner().get(i).getObject());
                        bannerBean.setSitetype(circleBean.getBanner().get(i).getSitetype());
                        bannerBean.setTitile(circleBean.getBanner().get(i).getTitile());
                        bannerBeanList.add(bannerBean);
                    }
                    // Each section is replaced when the response has data and cleared when it has
                    // none, so removed sections disappear on refresh.
                    if (bannerBeanList.size() > 0) {
                        bannerDel.cleanAfterAddData(bannerBeanList);
                    } else {
                        bannerDel.clearAll();
                    }
                    if (circleBean.getHot_circle_list() != null && circleBean.getHot_circle_list().size() > 0) {
                        titleDel2.cleanAfterAddData(circleBean);
                    } else {
                        titleDel2.clearAll();
                    }
                    // When posts arrive, the retry and empty rows are cleared and load-more is
                    // enabled.
                    if (circleBean.getDynamic_list() != null && circleBean.getDynamic_list().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        // A refresh replaces bean; a load-more appends to the existing list, and
                        // itemDel then receives the whole accumulated list, so a refresh of 20
                        // followed by a load-more of 20 shows 40 rows.
                        if (isRefresh) {
                            bean = circleBean;
                        } else {
                            bean.getDynamic_list().addAll(circleBean.getDynamic_list());
                        }
                        itemDel.cleanAfterAddAllData(bean.getDynamic_list());
                    } else {
                        // With no posts, load-more is turned off; only a refresh clears the list
                        // and shows the empty state, while an empty load-more keeps the rows
                        // already shown.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_data, "暂无动态"));
                        }
                    }
                    // One notifyDataSetChanged after every delegate is updated redraws all
                    // sections together.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Only a failed load-more rolls p back; a refresh always restarts from page 1
                // anyway.
                if (!isRefresh) {
                    p--;
                }
                // Before any successful load, an error puts the retry row into the list so the
                // screen is not left blank.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            // onFinished hands off to LoadDialog.checkDialog, pairing with the showDialog made by
            // the retry row.
            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Shows the loading dialog, asks the server to delete post id, and on success removes that id
     * from bean's list and hands the list back to itemDel.
     */
    final  void delDynamic(final int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                for (int i = 0; i < bean.getDynamic_list().size(); i++) {
                    if(bean.getDynamic_list().get(i).getId()==id){
                        bean.getDynamic_list().remove(i);
                    }
                }
                // itemDel is refilled from the edited list and the adapter redrawn, so the
                // deletion shows without reloading the page.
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
     * type 1 follows and 0 unfollows the post's author, identified by userid and s_type; the
     * parameter bean is the post, while GuangChangFragment.this.bean is the whole feed.
     */
    final  void care(final CircleBean.DynamicListBean bean, final int type, final DynamicBottomToTopPop pop) {
        ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The pop-up is dismissed on both success and error; the inline follow button
                // passes null.
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped post is updated before the redraw so its follow button and menu
                // reflect the new state.
                bean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                // After a follow, every loaded post by the same author is marked as followed;
                // after an unfollow the feed is reloaded from page 1 instead.
                if(type==1) {
                    for (int i = 0; i < GuangChangFragment.this.bean.getDynamic_list().size(); i++) {
                        if(GuangChangFragment.this.bean.getDynamic_list().get(i).getUserid()==bean.getUserid()){
                            GuangChangFragment.this.bean.getDynamic_list().get(i).setIs_follow_tutor(type);
                        }
                    }
                }else{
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
     * type 1 likes and 0 unlikes post bean; the like TextView is passed only as the anchor for the
     * floating +1 or -1.
     */
    final  void zanDynamic(final TextView imageView, final int type, final CircleBean.DynamicListBean bean) {
        ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> data) {
                // The local flag is set from the request type, while the count comes from the
                // server's fabulous_num, not from adding or subtracting one.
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
                // Failures show the exception's message as a toast.
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Posts the comment text as a comment on the post, with cid as passed by the caller (-1 from
     * the comment button); the loading dialog closes in onFinished.
     */
    final  void commentDynamic(int cid, final CircleBean.DynamicListBean bean, String cotent, final CommentDialog addReplayPop) {
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(cid, cotent, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> data) {
                // The dialog is closed only on success, so after an error it stays open with what
                // the user typed.
                addReplayPop.dismiss();
                // The comment count shown comes from the server's evaluate_num.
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
     * Undoes what initLayoutRes and the binding set up: ButterKnife nulls the view fields, which
     * getData checks, and EventBus stops delivering events.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread; each of the three listed codes triggers a reload from page 1,
     * other codes are ignored, and any exception thrown while handling is caught and discarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895714:
                    case 17895717:
                    case 17895736:
                        getData(true);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
