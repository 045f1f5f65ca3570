/*
 * Shows one event's detail page. The screen has a collapsing header with a single-image banner, a
 * list assembled from row delegates, and a bottom bar with shop, chat and sign-up actions.
 * initView reads the event id from the intent, prepares the header, builds the delegates in
 * initDel and starts getData. On success, getData stores the response in the bean field, sets the
 * sign-up button according to the event's status, fills the banner and replaces the list adapter
 * with one built by createAdapter. The shop, chat, sign-up and publisher-row handlers all read
 * publisher data from that stored bean.
 */
package com.sc.qianlian.hanfumen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityDetailsBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.ChooseItemCallBack;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CenterTextDel;
import com.sc.qianlian.hanfumen.del.CommentsImgDel;
import com.sc.qianlian.hanfumen.del.ImgDel;
import com.sc.qianlian.hanfumen.del.LeftTextDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.del.TextDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideImageLoader;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseTicketPop;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsActivity extends BaseActivity {
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tag)
    ImageView tag;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Replaced by a new adapter after every response and after a first-load failure; the adapter
     * is never updated in place.
     */
    private BaseAdapter baseAdapter;
    private Context context;
    /**
     * Event id from the launching intent; -1 marks a missing extra.
     */
    private int activity_id;
    /**
     * The last non-null response; null until a load succeeds. Click handlers read publisher and
     * SKU data from it rather than from the row being bound.
     */
    private ActivityDetailsBean bean;
    //活动详情信息
    private CreateHolderDelegate<ActivityDetailsBean.InfoBean> activityInfoDel;
    //发布用户信息
    private CreateHolderDelegate<ActivityDetailsBean.UserInfoBean> userInfoDel;
    //活动文本标题
    private CreateHolderDelegate<String> textTitleDel;
    //左侧
    private CreateHolderDelegate<String> leftTextDel;
    //活动评价
    private CreateHolderDelegate<ActivityDetailsBean.CommodityCommentBean> commentsDel;
    //活动评论图片
    private CreateHolderDelegate<List<String>> commentsImgDel;
    //查看全部评价
    private CreateHolderDelegate<String> centerTextDel;
    //关于活动（预定须知）
    private CreateHolderDelegate<ActivityDetailsBean.InfoBean> aboutDel;
    //加载失败
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row, shown when the request succeeds but carries no data. noData is the retry
     * row shown on a first-load error.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * True until the first successful response. onError uses it to choose between replacing the
     * list with the retry row and only showing a toast.
     */
    private boolean isFirstLoad;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Binding must follow setContentView so the ids resolve. The progress shown here is
        // dismissed in getData's onFinished.
        setContentView(R.layout.activity_activity_details);
        ButterKnife.bind(this);
        showProgress();
    }

    @Override
    protected void initView() {
        // Hides the base activity's bar, since this layout draws its own header inside the
        // collapsing toolbar.
        title_bar.setVisibility(View.GONE);
        context = this;
        isFirstLoad = true;
        // Starts collapsed; the header opens only once a response supplies a banner image.
        appBar.setExpanded(false);
        // The bottom bar stays hidden until a response with data arrives, so its buttons cannot be
        // pressed before bean is set.
        llBottom.setVisibility(View.GONE);
        activity_id = getIntent().getIntExtra("activity_id", -1);
        //填充状态栏高度
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // Grows the toolbar by the status-bar height and pads its top by the same amount, so the
        // usable area keeps its height. For example, a 48px toolbar with a 24px status bar becomes
        // 72px with 24px of top padding.
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //设置透明度
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded to minus the total scroll range
                // when collapsed. With a range of 400 and an offset of -100 the alpha is 0.25, so
                // the compact title fades in as the header collapses.
                float fraction = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                llCenter2.setAlpha(fraction);
            }
        });

        // Without an id, no delegates are built and no request is made; the user sees a toast and
        // leaves the screen.
        if (activity_id == -1) {
            NToast.show("当前活动信息有误，请重试");
            onBackPressed();
        } else {
            initDel();
            getData();
        }
        // Reads the publisher id from bean. The button sits in the bottom bar, which becomes
        // visible only after a response with data has set bean.
        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(ActivityDetailsActivity.this, ShopDetailsActivity.class);
                intent.putExtra("id", bean.getUser_info().getUserid());
                startActivity(intent);
            }
        });
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Passes the publisher's nickname, id, avatar and messaging user name to the chat
                // screen, all taken from the stored response.
                IntentManage.startChatActivity(context,
                        bean.getUser_info().getNickname(),
                        bean.getUser_info().getUserid(),
                        bean.getUser_info().getHead(),
                        bean.getUser_info().getIm_username());
            }
        });
    }

    /**
     * 初始化代理
     */
    private void initDel() {
        // Retry row: a tap shows the spinner again and repeats the request. isFirstLoad is still
        // true at that point, so another failure brings the retry row back.
        noData = LoadErroDel.crate(14, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });
        noData2 = NullDataDel.crate(14);

        // The top row with the event's title, price, participant count, venue and time. Every
        // delegate in this screen uses span size 14.
        activityInfoDel = new CreateHolderDelegate<ActivityDetailsBean.InfoBean>() {
            @Override
            protected int onSpanSize() {
                return 14;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_details_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.InfoBean>(itemView) {

                    @Override
                    protected void bindView(final ActivityDetailsBean.InfoBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        tv_name.setText("" + bean.getTitle());
                        tv_price.setText("" + bean.getPrices());
                        // The participant line appears only for a positive sold count. For
                        // example, 12 gives "12人参加", and 0 hides the line.
                        if (bean.getSold_num() > 0) {
                            tv_number.setText(bean.getSold_num() + "人参加");
                            tv_number.setVisibility(View.VISIBLE);
                        } else {
                            tv_number.setVisibility(View.GONE);
                        }
                        tv_address.setText("" + bean.getSite());
                        tv_time.setText("" + bean.getTime_section());
                        // A tap on the venue opens the map screen with the event's coordinates and
                        // the venue name as the label.
                        tv_address.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(itemView.getContext(), MapActivity.class);
                                intent.putExtra("latitude", bean.getLatitude());
                                intent.putExtra("longitude", bean.getLongitude());
                                intent.putExtra("name", bean.getSite());
                                itemView.getContext().startActivity(intent);

                            }
                        });
                    }
                };
            }
        };

        userInfoDel = new CreateHolderDelegate<ActivityDetailsBean.UserInfoBean>() {
            @Override
            protected int onSpanSize() {
                return 14;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_user_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.UserInfoBean>(itemView) {

                    @Override
                    protected void bindView(ActivityDetailsBean.UserInfoBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        LinearLayout ll_xinyu = itemView.findViewById(R.id.ll_xinyu);
                        String url = bean.getHead();
                        GlideLoad.GlideLoadCircleHeadWithBorder(url, ivHead);
                        // setTransitionName exists only from API 21, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //使用头像地址作为共享元素动画的标志
                            ivHead.setTransitionName(url);
                        }
                        tvName.setText(bean.getNickname() + "");
                        //信誉
                        ll_xinyu.removeAllViews();
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView imageView = new ImageView(itemView.getContext());
                                // Each badge icon is 14dp tall with its natural width and a 4dp
                                // right margin, added in list order.
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ScreenUtil.dp2px(itemView.getContext(), 14));// 创建LinearLayout容器
                                linearParams.setMargins(0, 0, ScreenUtil.dp2px(itemView.getContext(), 4), 0);
                                ll_xinyu.addView(imageView, linearParams);
                                GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), imageView);
                            }
                        }
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(ActivityDetailsActivity.this, ShopDetailsActivity.class);
                                // Qualified with the outer instance because the bindView parameter
                                // named bean shadows the activity field.
                                intent.putExtra("id", ActivityDetailsActivity.this.bean.getUser_info().getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        textTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 14;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_text_white_label;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {

                    @Override
                    protected void bindView(String s) {
                        TextView textView = itemView.findViewById(R.id.tv_title);
                        textView.setText(s);
                        // The colour is set on every bind, not only in the layout, so this title
                        // row always shows dark text.
                        textView.setTextColor(getResources().getColor(R.color.black_333));
                    }
                };
            }
        };

        leftTextDel = LeftTextDel.crate(14);

        commentsDel = new CreateHolderDelegate<ActivityDetailsBean.CommodityCommentBean>() {
            @Override
            protected int onSpanSize() {
                return 14;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.CommodityCommentBean>(itemView) {

                    @Override
                    protected void bindView(ActivityDetailsBean.CommodityCommentBean bean) {
                        ImageView ivHead = itemView.findViewById(R.id.iv_head);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvTime = itemView.findViewById(R.id.tv_time);
                        RatingBar sentimentRatingbar = itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tvNumber = itemView.findViewById(R.id.tv_number);
                        TextView tvContent = itemView.findViewById(R.id.tv_content);

                        String url = bean.getBuy_img();
                        // The one score value drives both the star bar and the numeric label
                        // below, for example 4 stars and "4分".
                        sentimentRatingbar.setStar(bean.getScore());
                        GlideLoad.GlideLoadCircleHeadWithBorder(url, ivHead);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //使用头像地址作为共享元素动画的标志
                            ivHead.setTransitionName(url);
                        }
                        tvContent.setText("" + bean.getContent());
                        tvName.setText("" + bean.getBuy_name());
                        tvTime.setText(bean.getScore_time() + "");
                        tvNumber.setText(bean.getScore() + "分");
                    }
                };
            }
        };

        commentsImgDel = CommentsImgDel.crate(14);

        centerTextDel = CenterTextDel.crate(14, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }
        });

        // The booking-notes section. It shares InfoBean with the top row but shows only the
        // reservation notes, under the fixed heading "预定须知".
        aboutDel = new CreateHolderDelegate<ActivityDetailsBean.InfoBean>() {
            @Override
            protected int onSpanSize() {
                return 14;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_about_activity;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityDetailsBean.InfoBean>(itemView) {

                    @Override
                    protected void bindView(ActivityDetailsBean.InfoBean bean) {
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        tv_title.setText("预定须知");
                        tv_content.setText("" + bean.getReservation_notes_an());
                    }
                };
            }
        };
    }

    /**
     * 将数据代理存入adapter
     */
    private BaseAdapter createAdapter(ActivityDetailsBean bean) {
        // Rows are added in display order: the event info and publisher, then the detail title and
        // detail items, then the booking notes, then the review block. Sections whose data is
        // absent are skipped.
        BaseAdapter baseAdapter = new BaseAdapter();
        if (bean.getInfo() != null) {
            baseAdapter.injectHolderDelegate(activityInfoDel.cleanAfterAddData(bean.getInfo()));
        }

        if (bean.getUser_info() != null) {
            baseAdapter.injectHolderDelegate(userInfoDel.cleanAfterAddData(bean.getUser_info()));
        }

        if (bean.getInfo()!=null&&bean.getInfo() != null && bean.getInfo().getDetails() != null && bean.getInfo().getDetails().size() > 0) {
            // The "活动详情" heading is added only when there is at least one detail item.
            baseAdapter.injectHolderDelegate(textTitleDel.cleanAfterAddData("活动详情"));
            List<ActivityDetailsBean.InfoBean.DetailsBean> detailsBeans = bean.getInfo().getDetails();
            List<String> list = new ArrayList<>();
            // The first pass collects the value of every non-text item, so each image row can be
            // given the full list. For example, details [text A, image X, image Y] give the list
            // [X, Y].
            for (int i = 0; i < detailsBeans.size(); i++) {
                //添加所有图片集合
                if (!(detailsBeans.get(i).getType() == 1)) {
                    list.add(detailsBeans.get(i).getValue());
                }
            }
            // The second pass keeps the server's order. Type 1 becomes a text row and every other
            // type becomes an image row built with the shared list and its own value. A new
            // delegate is made per item, unlike the reusable fields above.
            for (int i = 0; i < detailsBeans.size(); i++) {
                if (detailsBeans.get(i).getType() == 1) {
                    baseAdapter.injectHolderDelegate(TextDel.crate(14).cleanAfterAddData(detailsBeans.get(i).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(14, list, detailsBeans.get(i).getValue()).cleanAfterAddData(detailsBeans.get(i).getValue()));
                }
            }
        }

        //关于活动
        if (bean.getInfo() != null) {
            baseAdapter.injectHolderDelegate(aboutDel.cleanAfterAddData(bean.getInfo()));
        }

        //商品评价
        if (bean.getCommodity_comment() != null) {
            // The review block holds a header, the single returned comment, its images only when
            // there are any, and a closing "查看全部评价" row.
            baseAdapter.injectHolderDelegate(leftTextDel.cleanAfterAddData("用户评价"));
            baseAdapter.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCommodity_comment()));
            if (bean.getCommodity_comment().getImg() != null && bean.getCommodity_comment().getImg().size() > 0) {
                baseAdapter.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCommodity_comment().getImg()));
            }
            baseAdapter.injectHolderDelegate(centerTextDel.cleanAfterAddData("查看全部评价"));
        }
        // The layout manager is attached to the recycler here, before the caller sets the adapter
        // on it.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    private void getData() {
        ApiManager.getActivityDetails(activity_id, new OnRequestSubscribe<BaseBean<ActivityDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityDetailsBean> data) {
                // After the first success, later errors keep the content already shown and only
                // display a toast.
                isFirstLoad = false;
                // Clears the data held by both placeholder delegates so they hold nothing left
                // over when the next adapter is built.
                noData.clearAll();
                noData2.clearAll();
                ActivityDetailsBean bean = data.getData();
                if (bean != null) {
                    // The status is read from info. Status 1 enables sign-up, statuses 2 to 5 grey
                    // out the button with a reason, and any other value leaves the button as laid
                    // out.
                    if (bean.getInfo() == null) {
                        // Without info there is no status code, so the button stays as laid out.
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 1) {
                        // Status 1 turns the button green and labels it "立即报名" (sign up now).
                        tvBuy.setText("立即报名");
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // The checks run in order: a user who is not logged in goes to
                                // login, the publisher viewing their own event gets a toast, and
                                // everyone else chooses a ticket.
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(ActivityDetailsActivity.this, LoginActivity.class));
                                } else if ((Integer) SPUtil.get("userid", SPUtil.Type.INT) == ActivityDetailsActivity.this.bean.getUser_info().getUserid()) {
                                    NToast.show("不能购买自己的商品哦~");
                                } else {
                                    // The ticket pop-up lists the response's SKUs. The value its
                                    // callback returns is sent to order submission as
                                    // activity_sku_id, with intentType 4 marking the order as an
                                    // event.
                                    ChooseTicketPop chooseTicketPop = new ChooseTicketPop(ActivityDetailsActivity.this, ActivityDetailsActivity.this.bean.getSku(), new ChooseItemCallBack() {
                                        @Override
                                        public void onItemClick(int postion) {
                                            Intent intent = new Intent(ActivityDetailsActivity.this, SubmitOrderActivity.class);
                                            intent.putExtra("activity_sku_id", postion);
                                            intent.putExtra("intentType", 4);//活动
                                            startActivity(intent);
                                        }
                                    });
                                    // The pop-up is shown against the root layout.
                                    chooseTicketPop.setShowWithView(parent);
                                }
                            }
                        });
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 2) {
                        // Statuses 2 and 3 get the same grey "活动已下架" (taken down) state.
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 3) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 4) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动过期不存在");
                    } else if (bean.getInfo().getIs_commodity_Invalid() == 5) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("活动已结束");
                    }
                    // The bottom bar is shown for every non-null response, whatever the status
                    // branch above did.
                    llBottom.setVisibility(View.VISIBLE);
                    // Stored before the adapter is built and before any handler can run, because
                    // the handlers read the field, not this local variable.
                    ActivityDetailsActivity.this.bean = bean;
                    if (ActivityDetailsActivity.this.bean.getInfo() != null) {
                        tvTitleName2.setText(ActivityDetailsActivity.this.bean.getInfo().getTitle());
                    }
                    if (ActivityDetailsActivity.this.bean.getInfo() != null && ActivityDetailsActivity.this.bean.getInfo().getImg_one() != null) {
                        banner.setVisibility(View.VISIBLE);
                        // The banner only ever holds the one img_one image. The list and the
                        // preview data are kept parallel, so index i refers to the same image in
                        // both.
                        final List<String> list = new ArrayList<>();
                        list.add(ActivityDetailsActivity.this.bean.getInfo().getImg_one());
                        banner.setImages(list).setImageLoader(new GlideImageLoader()).setBannerStyle(2).setIndicatorGravity(6).isAutoPlay(false).start();
                        final List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(list.get(i));
                            photourlBeans.add(photourlBean);
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Before opening the preview, each banner child's on-screen
                                // rectangle is stored in the matching preview entry. A null child
                                // leaves an empty rectangle.
                                for (int i = 0; i < banner.getChildCount(); i++) {
                                    View view = banner.getChildAt(i);
                                    Rect bounds = new Rect();
                                    if (view != null) {
                                        RelativeLayout thumbView = (RelativeLayout) view;
                                        thumbView.getGlobalVisibleRect(bounds);
                                    }
                                    photourlBeans.get(i).setBounds(bounds);
                                    photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
                                }
                                // Opens the full-screen preview at the tapped position, with a
                                // number indicator and the app's own photo fragment.
                                GPreviewBuilder.from((Activity) context)
                                        .setData(photourlBeans)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setUserFragment(MyPhotoViewFragment.class)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                        // The header is expanded only when there is an image to show; otherwise
                        // the banner is hidden and the header stays collapsed.
                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }
                    // Rebuilt on every success, so a retry replaces the retry row with the full
                    // list.
                    baseAdapter = createAdapter(ActivityDetailsActivity.this.bean);
                    recycle.setAdapter(baseAdapter);
                } else {
                    // A null payload hides the bottom bar and shows only the empty-state row.
                    llBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception ex) {
                // The list is replaced by the retry row only before any success. Later failures
                // leave existing content in place, and every failure still reports the exception
                // through a toast.
                if (isFirstLoad) {
                    appBar.setExpanded(false);
                    llBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the spinner from onActivityCreate or
                // from a retry is always dismissed.
                dismissProgress();
            }
        });
    }

    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2})
    public void onViewClicked(View view) {
        // The header's back and share controls share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right_sec2://分享
                // Shares the current event by activity_id, anchored to the root layout.
                ShareUtils.getShareContent(parent, this, null, activity_id, 1080, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the view fields through the binder; bound views must not be
        // touched after this.
        ButterKnife.unbind(this);
    }
}
