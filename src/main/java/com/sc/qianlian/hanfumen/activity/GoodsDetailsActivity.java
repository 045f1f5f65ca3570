/*
 * Shows one product's detail page and lets the user collect it, visit or message its shop, and buy
 * it or add it to the cart. initView reads class_id and jid from the intent, and initDel builds
 * reusable list-row delegates and calls getData. getData's success callback stores the response in
 * the field bean, fills the collapsing banner and the bottom bar, and hands bean to createAdapter,
 * which lays out the RecyclerView rows. Click handlers for shop, chat, collection and buying read
 * that stored bean, and the bottom bar stays hidden until a non-null response arrives. Buying
 * passes through openBuyWindow and a ChooseGoodsPop, whose callback either calls addCart or opens
 * SubmitOrderActivity, and EventBus events adjust the shop's fan count in place.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.sc.qianlian.hanfumen.bean.CreditMoreBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.GoodsDetailsBean;
import com.sc.qianlian.hanfumen.bean.PhotourlBean;
import com.sc.qianlian.hanfumen.callback.OnChangeNumListener;
import com.sc.qianlian.hanfumen.callback.OnItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CenterTextDel;
import com.sc.qianlian.hanfumen.del.CommentsImgDel;
import com.sc.qianlian.hanfumen.del.ImgDel;
import com.sc.qianlian.hanfumen.del.LabelDel;
import com.sc.qianlian.hanfumen.del.LeftTextDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.del.TextDel;
import com.sc.qianlian.hanfumen.fragment.MyPhotoViewFragment;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideImageLoader;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.util.ShareUtils;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseGoodsPop;
import com.sc.qianlian.hanfumen.weiget.pop.GoodsServerPop;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on BaseActivity, which supplies title_bar, showProgress and dismissProgress; every
 * request here dismisses the progress in its onFinished, whether it succeeded or failed.
 */
public class GoodsDetailsActivity extends BaseActivity {

    /**
     * Assigned by the generated view binder when onActivityCreate calls ButterKnife.bind and set
     * to null again by ButterKnife.unbind in onDestroy, so these fields hold views only between
     * those two calls.
     */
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
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * Adapter currently set on recycle; it is replaced wholesale on every load result, and
     * receiveEvent calls notifyDataSetChanged on whichever one is current.
     */
    private BaseAdapter baseAdapter;
    /**
     * Error row shown only by a failed load before any success; its retry click shows progress and
     * calls getData again.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-data row shown when the response holds no data; both this and noData are cleared at
     * the start of every successful load.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Last loaded details; it stays null until the first successful non-null response and is read
     * by the shop, chat, collection, buy and cart handlers.
     */
    private GoodsDetailsBean bean;
    /**
     * True when the product is collected; it is set from the load response and flipped only after
     * careClass succeeds.
     */
    private boolean isCare;
    /**
     * Recreated on every openBuyWindow call, so the popup always reflects the current bean and
     * requested type.
     */
    private ChooseGoodsPop chooseGoodsPop;
    /**
     * Created on the first tap of the service row and then reused, so it keeps the commodity info
     * it was first built with.
     */
    private GoodsServerPop goodsServerPop;
    // 商品详情
    private CreateHolderDelegate<GoodsDetailsBean.CommodityInfoBean> courseInfoDel;
    // 尺码颜色分类选择
    private CreateHolderDelegate<String> chooseDel;
    // 宝贝评价
    private CreateHolderDelegate<GoodsDetailsBean.CommodityCommentBean> commentsDel;

    private CreateHolderDelegate<List<String>> commentsImgDel;
    // 店铺信息
    private CreateHolderDelegate<GoodsDetailsBean.MarketInfoBean> courseDetailsUserInfoDel;
    // 图文详情标题
    private CreateHolderDelegate<String> textTitleDel = new CreateHolderDelegate<String>() {
        @Override
        protected int onSpanSize() {
            return 6;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_text_white_label;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {

                @Override
                protected void bindView(String o) {
                    TextView textView = (TextView) this.itemView.findViewById(R.id.tv_title);
                    textView.setText(o);
                    // Overrides the layout's title color with black_333 on every bind.
                    textView.setTextColor(getResources().getColor(R.color.black_333));
                }

            };
        }

    };
    private CreateHolderDelegate<String> leftTextDel;

    private CreateHolderDelegate<String> centerTextDel;

    private CreateHolderDelegate<String> lableDel;
    // 猜你喜欢
    private CreateHolderDelegate<GoodsDetailsBean.YouLikeBean> recommendedItemDel;


    /**
     * Stays true until the first successful response. Only a failure before any success swaps the
     * list for the retry row; later failures keep the existing content and only show a toast.
     */
    private boolean isFirstLoad;
    /**
     * Product id from the intent; -1 marks it as missing and stops initView from loading anything.
     */
    private int class_id;
    /**
     * Extra id sent along with class_id to getGoodsDetails; it is -1 when the intent lacks it.
     */
    private int jid = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every bound id
        // in it and fails on a missing one. The progress shown here is dismissed by getData's
        // onFinished.
        setContentView(R.layout.activity_goodsdetails_layout);
        ButterKnife.bind(this);
        showProgress();
    }

    @Override
    protected void initView() {
        // The base title bar is hidden because this page draws its own title row inside the
        // collapsing toolbar.
        title_bar.setVisibility(View.GONE);
        isFirstLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);
        // Stays collapsed until the response shows whether there are banner images to reveal.
        appBar.setExpanded(false);
        llBottom.setVisibility(View.GONE);
        class_id = getIntent().getIntExtra("class_id", -1);
        jid = getIntent().getIntExtra("jid", -1);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar grows by the status bar height and takes the same amount as top padding. Its
        // content therefore sits below the status bar while its background reaches under it.
        layoutParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so alpha goes from 0 to 1. For example, with a range of 400 and an
                // offset of -200 the centered title is half opaque, so it fades in as the banner
                // scrolls away.
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                llCenter2.setAlpha(alpha);
            }
        });

        // Without a class_id nothing is fetched: the user is told the product parameters are wrong
        // and the page closes, though the listeners below are still attached.
        if (class_id == -1) {
            NToast.show("当前商品参数有误，请重试");
            onBackPressed();
        } else {
            initDel();
        }

        // Logged-out users are sent to LoginActivity. Otherwise careClass(0) is requested when the
        // product is collected and careClass(1) when it is not, and isCare only changes once the
        // server confirms.
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!LoginUtil.isLogin()) {
                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                } else {
                    if (isCare) {
                        careClass(0);
                    } else {
                        careClass(1);
                    }
                }


            }
        });

        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(GoodsDetailsActivity.this, ShopDetailsActivity.class);
                // Uses the shop id from the loaded bean's market_info.
                intent.putExtra("id", bean.getMarket_info().getId());
                startActivity(intent);

            }
        });

        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {

                // Opens the chat with the shop's title, id, head image and tutor_im, all taken
                // from market_info.
                IntentManage.startChatActivity(GoodsDetailsActivity.this, bean.getMarket_info().getTitle(), bean.getMarket_info().getId(), bean.getMarket_info().getHead(), bean.getMarket_info().getTutor_im());
            }
        });

    }

    /**
     * Creates the row delegates once and then starts the first fetch. getData must come last
     * because its callbacks read noData and noData2, and createAdapter uses every delegate built
     * here.
     */
    private void initDel() {
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });
        noData2 = NullDataDel.crate(6);
        // Row for picking size, color and category; its right-hand text is cleared, and a tap
        // opens the choose popup with type 2.
        chooseDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_setting_lin;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {

                    @Override
                    protected void bindView(String s) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_right = (TextView) itemView.findViewById(R.id.tv_right);
                        tv_title.setText(s);
                        tv_right.setText("");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // ChooseGoodsPop receives type 2. The listener set in
                                // openBuyWindow acts on the type the popup reports back: 0 adds to
                                // the cart, and any other value goes to order submission.
                                openBuyWindow(2);
                            }
                        });

                    }
                };
            }
        };
        // Top info row showing name, price, sold count and, when present, a service line.
        courseInfoDel = new CreateHolderDelegate<GoodsDetailsBean.CommodityInfoBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<GoodsDetailsBean.CommodityInfoBean>(itemView) {

                    @Override
                    protected void bindView(GoodsDetailsBean.CommodityInfoBean bean) {
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        RelativeLayout ll_server = (RelativeLayout) itemView.findViewById(R.id.ll_server);
                        TextView tv_server = (TextView) itemView.findViewById(R.id.tv_server);
                        View cline = (View) itemView.findViewById(R.id.view_line);
                        tvName.setText(bean.getTitle() + "");
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        // The sold count is shown only when it is above zero; for 0 the view is
                        // removed from the layout.
                        if (bean.getSold_num() > 0) {
                            tvNumber.setText("已售" + bean.getSold_num());
                            tvNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvNumber.setVisibility(View.GONE);
                        }

                        // The service line and its divider appear only for a non-null, non-empty
                        // service title; tapping it shows GoodsServerPop anchored on parent.
                        if (bean.getService_title() != null && !bean.getService_title().equals("")) {
                            cline.setVisibility(View.VISIBLE);
                            ll_server.setVisibility(View.VISIBLE);
                            tv_server.setText(bean.getService_title() + "");
                            ll_server.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    if (goodsServerPop == null) {
                                        goodsServerPop = new GoodsServerPop(GoodsDetailsActivity.this, bean, 1);
                                    }
                                    goodsServerPop.setShowWithView(parent);
                                }
                            });
                        }

                        // Tapping the info row opens the shop. It reads the activity's bean
                        // because the bound parameter shadows that field and holds only the
                        // commodity info.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, ShopDetailsActivity.class);
                                intent.putExtra("id", GoodsDetailsActivity.this.bean.getMarket_info().getId());
                                startActivity(intent);

                            }
                        });

                    }
                };
            }
        };
        leftTextDel = LeftTextDel.crate(6);
        // Centered text row used for the view-all-comments entry; its item click handler is empty.
        centerTextDel = CenterTextDel.crate(6, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }
        });
        lableDel = LabelDel.crate(6);
        // 评价
        commentsDel = new CreateHolderDelegate<GoodsDetailsBean.CommodityCommentBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_comments_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<GoodsDetailsBean.CommodityCommentBean>(itemView) {
                    @Override
                    protected void bindView(GoodsDetailsBean.CommodityCommentBean bean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        RatingBar sentiment_ratingbar = (RatingBar) itemView.findViewById(R.id.sentiment_ratingbar);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        int userId = bean.getUserid();
                        final String transName = bean.getHead();
                        sentiment_ratingbar.setStar(bean.getScore());
                        GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
                        // setTransitionName exists only from Lollipop (API 21), so older devices
                        // skip it; the head image URL doubles as the transition name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ivHead.setTransitionName(transName);
                        }
                        tvContent.setText(bean.getContent() + "");
                        tvName.setText(bean.getNickname() + "");
                        tvTime.setText(bean.getScore_time() + "");
                        tvNumber.setText(bean.getScore() + "分");
                    }
                };
            }
        };

        // 店铺信息
        courseDetailsUserInfoDel = new CreateHolderDelegate<GoodsDetailsBean.MarketInfoBean>() {
            @Override
            protected int onSpanSize() {
                return 6;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goodsdetails_userinfo;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<GoodsDetailsBean.MarketInfoBean>(itemView) {
                    @Override
                    protected void bindView(GoodsDetailsBean.MarketInfoBean bean) {
                        final ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        LinearLayout llXinYu = (LinearLayout) itemView.findViewById(R.id.ll_xinyu);
                        final int id = bean.getId();
                        final String transName = bean.getHead();
                        GlideLoad.GlideLoadCircle(transName, ivHead);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ivHead.setTransitionName(transName);
                        }
                        tvName.setText(bean.getTitle() + "");
                        // Clearing first keeps icons from piling up when the row is rebound, for
                        // example after receiveEvent rebinds it with a new fan count.
                        llXinYu.removeAllViews();
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {

                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView imageView = new ImageView(GoodsDetailsActivity.this);
                                // Each credit icon gets its own ImageView, 14dp high with natural
                                // width and a 4dp right gap, loaded from the icon's wimg2 image.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(GoodsDetailsActivity.this, 14));
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(GoodsDetailsActivity.this, 4), 0);
                                llXinYu.addView(imageView, layoutParams);
                                GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), imageView);
                            }
                        }
                        // Like the info row, a tap opens ShopDetailsActivity with the stored
                        // bean's market id.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, ShopDetailsActivity.class);
                                intent.putExtra("id", GoodsDetailsActivity.this.bean.getMarket_info().getId());
                                startActivity(intent);

                            }
                        });
                    }
                };
            }
        };

        // 推品
        recommendedItemDel = new CreateHolderDelegate<GoodsDetailsBean.YouLikeBean>() {
            // Half the span of the full-width rows, so recommendations sit side by side in pairs.
            @Override
            protected int onSpanSize() {
                return 3;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<GoodsDetailsBean.YouLikeBean>(itemView) {
                    @Override
                    protected void bindView(GoodsDetailsBean.YouLikeBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvLable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        tvTitle.setText(bean.getTitle() + "");
                        tvLikeCount.setText(bean.getPlace_of_delivery() + "");
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        tvLable.setText(bean.getNickname() + "");
                        // Opens another GoodsDetailsActivity for the recommended product, passing
                        // its id as class_id along with its jid. Each tap stacks a new instance on
                        // top of this one.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("class_id", bean.getId());
                                intent.putExtra("jid", bean.getJid());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        commentsImgDel = CommentsImgDel.crate(6);
        getData();


    }


    /**
     * Builds a fresh adapter with rows in a fixed order: commodity info, option picker, comment
     * block, shop, graphic details, recommendations. Reused delegates get their data through
     * cleanAfterAddData. For example, a sellable product with skus, one comment with images, a
     * shop, no describe entries and two recommendations yields info, picker, comment heading,
     * comment, comment images, view-all, shop, the you-like heading and one delegate holding both
     * items.
     */
    private BaseAdapter createAdapter(GoodsDetailsBean bean) {
        BaseAdapter baseAdapter_new = new BaseAdapter();
        if (bean.getCommodity_info() != null) {
            baseAdapter_new.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getCommodity_info()));
        }

        if (bean.getCommodity_info().getIs_commodity_Invalid() == 1) {
            if (bean.getSku() != null && bean.getSku().size() > 0) {
                // The picker row appears only when the status is 1 and the sku list is non-empty.
                baseAdapter_new.injectHolderDelegate(chooseDel.cleanAfterAddData("选择 尺码 颜色 分类"));
            }

        }

        if (bean.getCommodity_comment() != null) {
            // The heading carries the total comment count in parentheses, e.g. 商品评价(12) for 12
            // comments, while only the one returned comment is shown below it.
            baseAdapter_new.injectHolderDelegate(leftTextDel.cleanAfterAddData("商品评价(" + bean.getCommodity_comment().getCommodity_comment_num() + ")"));
            baseAdapter_new.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCommodity_comment()));
            if (bean.getCommodity_comment().getImg() != null && bean.getCommodity_comment().getImg().size() > 0) {
                baseAdapter_new.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCommodity_comment().getImg()));
            }
            baseAdapter_new.injectHolderDelegate(centerTextDel.cleanAfterAddData("查看全部评价"));
        }

        if (bean.getMarket_info() != null) {
            baseAdapter_new.injectHolderDelegate(courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info()));

        }

        // Describe entries become rows in their original order, type 1 as text rows and any other
        // type as image rows.
        if (bean.getCommodity_info() != null && bean.getCommodity_info().getDescribe() != null && bean.getCommodity_info().getDescribe().size() > 0) {
            baseAdapter_new.injectHolderDelegate(textTitleDel.cleanAfterAddData("图文详情"));
            List<GoodsDetailsBean.CommodityInfoBean.DescribeBean> detailsBeans = bean.getCommodity_info().getDescribe();
            List<String> list = new ArrayList<>();
            // Gathers the values of all non-text entries, so each image row gets the same full
            // list plus its own value. For types [1,2,1,2] with values [a,B,c,D] the list is
            // [B,D], and the rows are text a, image B, text c, image D.
            for (int i = 0; i < detailsBeans.size(); i++) {
                if (detailsBeans.get(i).getType() != 1) {
                    list.add(detailsBeans.get(i).getValue());
                }
            }


            for (int i = 0; i < detailsBeans.size(); i++) {
                if (detailsBeans.get(i).getType() == 1) {
                    baseAdapter_new.injectHolderDelegate(TextDel.crate(6).cleanAfterAddData(detailsBeans.get(i).getValue()));
                } else {
                    baseAdapter_new.injectHolderDelegate(ImgDel.crate(6, list, detailsBeans.get(i).getValue()).cleanAfterAddData(detailsBeans.get(i).getValue()));

                }
            }
        }

        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
            baseAdapter_new.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            List<GoodsDetailsBean.YouLikeBean> youLikeBeans = bean.getYou_like();
            // All recommendations go into one delegate through cleanAfterAddAllData rather than
            // one delegate per item.
            baseAdapter_new.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(youLikeBeans));
        }

        // The layout manager is attached to recycle here, before the caller sets the returned
        // adapter.
        baseAdapter_new.setLayoutManager(recycle);
        return baseAdapter_new;
    }

    /**
     * Reached through the binder's debounced listeners. The left button goes back, and the right
     * one starts sharing for class_id with the fixed value 1050 through ShareUtils, anchored on
     * parent.
     */
    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right_sec2:
                ShareUtils.getShareContent(parent, this, null, class_id, 1050, null);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drops the EventBus subscription so receiveEvent stops firing, then clears the bound view
     * fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Requests details for class_id and jid. On success with data it sets up the bottom bar by
     * status, the collection icon, the title, the banner and the list, and with null data it shows
     * the empty row. onError shows the retry row only before any success, and onFinished dismisses
     * the progress in both cases.
     */
    private void getData() {
        ApiManager.getGoodsDetails(class_id, jid, new OnRequestSubscribe<BaseBean<GoodsDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsBean> data) {
                isFirstLoad = false;
                // Removes the error and empty rows left by an earlier result before the new list
                // is built.
                noData.clearAll();
                noData2.clearAll();
                GoodsDetailsBean bean = data.getData();
                if (bean != null) {

                    // Status 1 shows a green buy button plus the add-to-cart button. Statuses 2
                    // and 3 show a grey button with the taken-off-sale label and hide the cart
                    // button. Status 4 shows an expired label and hides the cart button without
                    // changing the color. Any other value leaves the buttons as they were.
                    if (bean.getCommodity_info().getIs_commodity_Invalid() == 1) {
                        tvBuy.setText("立即购买");
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        // Buying needs a login and is refused when the stored userid equals the
                        // shop's id; otherwise the choose popup opens with type 1. openBuyWindow
                        // repeats the same id check.
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (!LoginUtil.isLogin()) {
                                    startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                                } else {
                                    if (((int)SPUtil.get("userid", SPUtil.Type.INT)) == GoodsDetailsActivity.this.bean.getMarket_info().getId()) {
                                        NToast.show("不能购买自己的商品哦~");
                                    } else {
                                        openBuyWindow(1);
                                    }
                                }

                            }
                        });
                        tvAdd.setVisibility(View.VISIBLE);
                        tvAdd.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                openBuyWindow(0);
                            }
                        });
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 2) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("商品已下架");
                        tvAdd.setVisibility(View.GONE);
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 3) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("商品已下架");
                        tvAdd.setVisibility(View.GONE);
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCommodity_info().getIs_commodity_Invalid() == 4) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvBuy.setText("商品过期不存在");
                        tvAdd.setVisibility(View.GONE);
                    }


                    // A collected product shows icon_uncollection and an uncollected one shows
                    // icon_collection, the same pairing careClass uses. setBounds is needed
                    // because setCompoundDrawables draws with the bounds already set on the
                    // drawable.
                    if (bean.getIs_collection_commodity() == 1) {
                        isCare = true;

                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_uncollection);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                        isCare = false;
                    }
                    // Shown again after the status branches, so a status outside 1 to 4 still
                    // leaves the bar visible.
                    llBottom.setVisibility(View.VISIBLE);

                    // Stored before the banner and adapter are built, since their click handlers
                    // and createAdapter read this field.
                    GoodsDetailsActivity.this.bean = bean;
                    tvTitleName2.setText(GoodsDetailsActivity.this.bean.getCommodity_info().getTitle());

                    if (GoodsDetailsActivity.this.bean.getCommodity_info() != null
                            && GoodsDetailsActivity.this.bean.getCommodity_info().getImg() != null
                            && GoodsDetailsActivity.this.bean.getCommodity_info().getImg().size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        // Auto-play is off, so the banner only changes when the user swipes.
                        banner.setImages(GoodsDetailsActivity.this.bean.getCommodity_info().getImg())
                                .setImageLoader(new GlideImageLoader())
                                .setBannerStyle(2)
                                .setIndicatorGravity(6)
                                .isAutoPlay(false)
                                .start();
                        // One PhotourlBean per banner image, in the same order, for the
                        // full-screen preview.
                        List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < GoodsDetailsActivity.this.bean.getCommodity_info().getImg().size(); i++) {
                            PhotourlBean photourlBean = new PhotourlBean(GoodsDetailsActivity.this.bean.getCommodity_info().getImg().get(i));
                            photourlBeans.add(photourlBean);
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // For each banner child, its on-screen rectangle is stored in the
                                // PhotourlBean with the same index, or an empty Rect when the
                                // child is null. The preview then opens at the tapped position
                                // with a number indicator and MyPhotoViewFragment pages.
                                for (int i = 0; i < banner.getChildCount(); i++) {
                                    View itemView = banner.getChildAt(i);
                                    Rect bounds = new Rect();
                                    if (itemView != null) {
                                        final RelativeLayout thumbView = (RelativeLayout) itemView;
                                        thumbView.getGlobalVisibleRect(bounds);
                                    }
                                    photourlBeans.get(i).setBounds(bounds);
                                    photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
                                }
                                GPreviewBuilder.from(GoodsDetailsActivity.this)
                                        .setData(photourlBeans)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setUserFragment(MyPhotoViewFragment.class)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });


                        // The app bar expands only when there are images; otherwise the banner is
                        // hidden and the bar stays collapsed.
                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }
                    baseAdapter = createAdapter(GoodsDetailsActivity.this.bean);
                    recycle.setAdapter(baseAdapter);

                } else {
                    // A response without data hides the bottom bar and shows the empty-data row
                    // alone.
                    llBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception ex) {
                // Before any success, the app bar collapses, the bottom bar hides and the retry
                // row replaces the list; the exception is shown as a toast in either case.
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
                dismissProgress();
            }
        });
    }

    /**
     * Sends collect (type 1) or uncollect (type 0) for the loaded commodity id. isCare and the
     * icon change only in onSuccess, so a failed request leaves both as they were and only shows a
     * toast.
     */
    private void careClass(final int type) {
        showProgress();
        ApiManager.collectionGoods(type, bean.getCommodity_info().getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (type == 1) {
                    isCare = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_uncollection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                } else {
                    isCare = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Last quantity and sku reported by the choose popup; buy_number starts at 1.
     */
    private int buy_number = 1;
    private int sku_id;

    /**
     * Refuses when the stored userid equals the shop id. Otherwise it builds a new ChooseGoodsPop
     * for the current bean and type, replacing any earlier one, and shows it anchored on parent.
     */
    private void openBuyWindow(int type) {
        if (((int)SPUtil.get("userid", SPUtil.Type.INT)) == bean.getMarket_info().getId()) {
            NToast.show("不能购买自己的商品哦~");
        } else {
            if (chooseGoodsPop != null) {
                chooseGoodsPop = null;
            }
            chooseGoodsPop = new ChooseGoodsPop(GoodsDetailsActivity.this, bean, type);
            chooseGoodsPop.setListener(new OnChangeNumListener() {
                @Override
                public void onNumChange(String price, int num, int skuid, int type) {
                    buy_number = num;
                    sku_id = skuid;
                    if (!LoginUtil.isLogin()) {
                        startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
                    } else {
                        if (num > 0) {
                            if (type == 0) {
                                addCart(buy_number, 1, sku_id);
                                chooseGoodsPop.dismiss();
                            } else {
                                Intent intent = new Intent(GoodsDetailsActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("goods_id", bean.getCommodity_info().getId());
                                intent.putExtra("goods_sku_id", sku_id);
                                intent.putExtra("goods_type", 1);
                                intent.putExtra("goods_num", buy_number);
                                intent.putExtra("intentType", 1);
                                startActivity(intent);
                                chooseGoodsPop.dismiss();
                            }
                        }
                    }
                }
            });
            chooseGoodsPop.setShowWithView(parent);
        }
    }

    /**
     * The parameters arrive as quantity, type, sku, but ApiManager.addCart takes id, quantity,
     * sku, type, so the order is swapped at the call. On success it shows the server's message and
     * posts an Event with the fixed code 17895715.
     */
    private void addCart(int goods_num, int goods_type, int goods_sku_id) {
        showProgress();
        ApiManager.addCart(bean.getCommodity_info().getId(), goods_num, goods_sku_id, goods_type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895715));
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Codes 17895750 and 17895751 raise or lower the shop's fan count by one when the event's id
     * matches the shop id, then rebind the shop row in both cases. Any exception, such as a null
     * bean before the first load or non-integer event data, is caught and the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity == null) {
            return;
        }
        try {
            switch (entity.getCode()) {
                case 17895750://改变用户关注状态
                    int id = (int) entity.getData();
                    if (bean.getMarket_info().getId() == id) {
                        bean.getMarket_info().setFans(bean.getMarket_info().getFans() + 1);
                    }
                    courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info());
                    baseAdapter.notifyDataSetChanged();
                    break;
                case 17895751://改变用户关注状态
                    int id2 = (int) entity.getData();
                    if (bean.getMarket_info().getId() == id2) {
                        bean.getMarket_info().setFans(bean.getMarket_info().getFans() - 1);
                    }
                    courseDetailsUserInfoDel.cleanAfterAddData(bean.getMarket_info());
                    baseAdapter.notifyDataSetChanged();


                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Copies each of the shop's credit icons into a CreditMoreBean.IconBean field by field,
     * keeping their order.
     */
    private CreditMoreBean getBean(GoodsDetailsBean.MarketInfoBean bean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> iconBeans = new ArrayList<>();
        for (int i = 0; i < bean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(bean.getIcon().get(i).getDetails());
            iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
            iconBean.setTitle(bean.getIcon().get(i).getTitle());
            iconBean.setType(bean.getIcon().get(i).getType());
            iconBeans.add(iconBean);

        }
        creditMoreBean.setIcon(iconBeans);
        return creditMoreBean;
    }

}
