/*
 * Shows the details of one activity order, chosen by the order_id in the intent. getData fetches
 * the order into bean and hands its order info, goods, redemption codes and shop to separate
 * holder delegates of one RecyclerView adapter. ctrlBottomBtn sets the bottom button from the
 * order status. The fields status and isCanRefund are set when data arrives and read later when
 * the code section binds, which decides whether its refund link shows. Rows and buttons lead to
 * payment, refund, review, deletion, code details, chat or phone dialing. Deleting the order or
 * cancelling a refund posts an event and closes the screen, and EventBus events trigger a pull
 * refresh or update the payment popup.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.CreditMoreBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * showProgress, dismissProgress, setTitle, setBack, showDialog and askDialog, used throughout,
 * come from BaseActivity rather than this class.
 */
public class ActivityOrderDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Latest order returned by getData; it stays null until the first successful load. It is read
     * by the button handlers, callUser, showPayWindows, delOrder and cancelRefund.
     */
    private ActivityOrderDetailsBean bean;
    /**
     * Delegate for the retry row shown when the first load fails; its only item is an empty string
     * that exists to produce one row.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ActivityOrderDetailsBean.GoodsBean> goodsDel;
    private CreateHolderDelegate<ActivityOrderDetailsBean.ShopBean> shopDel;
    /**
     * Gets the whole order rather than one part, because its rows need both the code list and the
     * goods refund deadline.
     */
    private CreateHolderDelegate<ActivityOrderDetailsBean> couponsDel;
    private CreateHolderDelegate<ActivityOrderDetailsBean.OrderInfoBean> orderDel;
    private BaseAdapter baseAdapter;
    /**
     * Order status copied from the order info by ctrlBottomBtn. The code section reads it as
     * ActivityOrderDetailsActivity.this.status because a local named status hides it there.
     */
    private int status;
    /**
     * Created by showPayWindows and kept so receiveEvent can pass payment results to it.
     */
    private CashierPop cashierPop;
    /**
     * True when the order info's is_refunds flag is 1. It is set on each successful load before
     * the adapter is notified, so the code section sees the current value.
     */
    private boolean isCanRefund;
    /**
     * Taken from the intent extra; -1 means the extra was missing.
     */
    private int order_id;
    /**
     * True until a load succeeds. onError shows the retry row only while it is true, so a later
     * failed refresh keeps the shown data and only shows a toast.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView and the delegates rely on those views.
        setContentView(R.layout.activity_class_order_details);
        showProgress();
        // Registered here and unregistered in onDestroy, so receiveEvent gets events for the whole
        // life of the screen.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isFrist = true;
        // A missing extra yields -1, which closes the screen with a toast instead of requesting
        // order -1.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");

        } else {
            setTitle("订单详情");
            setBack();
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            // Only pull-down refresh is used; there is nothing to load more of.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData();
                    // The refresh header is closed right after getData is called, not when the
                    // response arrives.
                    refreshLayout.finishRefresh();
                }
            });

            // The delegates and the adapter must exist before getData, whose callbacks fill them.
            initDel();
            getData();
        }
    }


    /**
     * Builds one holder delegate per section, each with its own layout and binding. It then
     * creates the adapter from them and attaches it to the recycler.
     */
    private void initDel() {
        // Clicking the retry row shows progress and repeats getData.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });

        // Binds the goods row. The service area and the divider of this layout are always hidden
        // here.
        goodsDel = new CreateHolderDelegate<ActivityOrderDetailsBean.GoodsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_goods;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderDetailsBean.GoodsBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderDetailsBean.GoodsBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = itemView.findViewById(R.id.ll_server);


                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        // Prefixing "" turns the value into text. If a getter returns an int,
                        // setText(int) would otherwise treat it as a string resource id.
                        tv_name.setText("" + bean.getGoods_name());
                        tv_number.setText("数量:" + bean.getGoods_num());
                        tv_price.setText("￥" + bean.getGoods_price());
                        ll_server.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                                // A goods item marked 4 opens NotAliveActivity with intenttype 4;
                                // any other value opens ActivityDetailsActivity with the goods id
                                // as activity_id.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    Intent intent = new Intent(ActivityOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype",4);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ActivityOrderDetailsActivity.this, ActivityDetailsActivity.class);
                                    intent.putExtra("activity_id", bean.getGoods_id());
                                    startActivity(intent);

                                }
                            }
                        });
                    }
                };
            }
        };
        // Binds the shop row: avatar, nickname, credit icons, and buttons for chatting and
        // calling.
        shopDel = new CreateHolderDelegate<ActivityOrderDetailsBean.ShopBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_shop;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderDetailsBean.ShopBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderDetailsBean.ShopBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        RelativeLayout rl_shop = itemView.findViewById(R.id.rl_shop);
                        RelativeLayout rl_msg = itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = itemView.findViewById(R.id.rl_call);
                        LinearLayout ll_xinyu = itemView.findViewById(R.id.ll_xinyu);


                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getShop_head(), iv_img);
                        tv_name.setText("" + bean.getShop_nickname());


                        // The RecyclerView reuses rows, so icons from a previous bind are removed
                        // first; without this they would pile up on each rebind.
                        ll_xinyu.removeAllViews();

                        // Each icon gets its own ImageView, 14dp tall, as wide as its content,
                        // with 4dp spacing on the right. A null or empty icon list leaves the
                        // strip empty.
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView imageView = new ImageView(itemView.getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(itemView.getContext(), 14));
                                layoutParams.setMargins(0, 0, ScreenUtil.dp2px(itemView.getContext(), 4), 0);
                                ll_xinyu.addView(imageView, layoutParams);
                                GlideLoad.GlideLoadImg(bean.getIcon().get(i).getWimg2(), imageView);
                            }
                        }
                        rl_shop.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                            }
                        });
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens a chat using the bound shop's nickname, id, avatar and IM
                                // account.
                                IntentManage.startChatActivity(ActivityOrderDetailsActivity.this,
                                        bean.getShop_nickname(),bean.getShop_id(),bean.getShop_head(),bean.getShop_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Calling requires login; a logged-out user is sent to the login
                                // screen instead of seeing the confirm dialog.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(ActivityOrderDetailsActivity.this);
                                } else {
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // callUser reads the number from the activity's bean,
                                            // not from this row's bean; both come from the same
                                            // load.
                                            callUser();
                                            askDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                };
            }
        };
        // Binds the order summary: order number, purchase time, count, price, discount, amount
        // payable and amount paid, plus a button that copies the order number.
        orderDel = new CreateHolderDelegate<ActivityOrderDetailsBean.OrderInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderDetailsBean.OrderInfoBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityOrderDetailsBean.OrderInfoBean bean) {
                        TextView tv_order_sn_text = itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tv_time_text = itemView.findViewById(R.id.tv_time_text);
                        TextView tv_number_text = itemView.findViewById(R.id.tv_number_text);
                        TextView tv_price_text = itemView.findViewById(R.id.tv_price_text);
                        TextView tv_youhui_price_text = itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView tv_should_pric_text = itemView.findViewById(R.id.tv_should_pric_text);
                        TextView tv_final_price_text = itemView.findViewById(R.id.tv_final_price_text);
                        TextView tv_copy = itemView.findViewById(R.id.tv_copy);


                        tv_order_sn_text.setText("" + bean.getOrder_sn());
                        tv_time_text.setText("" + bean.getOrder_purchase_time());
                        tv_number_text.setText("" + bean.getOrder_pay_num());
                        tv_price_text.setText("￥" + bean.getOrder_price());
                        tv_youhui_price_text.setText("￥" + bean.getPreferential_amount());
                        tv_should_pric_text.setText("￥" + bean.getAmount_payable());
                        tv_final_price_text.setText("￥" + bean.getOrder_pay_money());
                        tv_copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // This is the android.content ClipboardManager, whose setText puts
                                // the order number on the clipboard as plain text.
                                ClipboardManager cm = (ClipboardManager) ActivityOrderDetailsActivity.this
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText("" + bean.getOrder_sn());
                                NToast.show("复制成功！");
                            }
                        });
                    }
                };
            }
        };
        // Binds the redemption code list. Each code gets one row showing its formatted code and
        // state, with dividers between rows. A refund link below depends on the order state and on
        // how many codes are already consumed or in refund.
        couponsDel = new CreateHolderDelegate<ActivityOrderDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_coupons;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<ActivityOrderDetailsBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderDetailsBean bean) {
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_back_order = itemView.findViewById(R.id.tv_back_order);
                        LinearLayout ll_code = itemView.findViewById(R.id.ll_code);

                        // The refund deadline comes from the goods part of the same order.
                        tv_time.setText("退款截止：" + bean.getGoods().getRefund_end_time());

                        // Counts codes in states 1, 2 and 3; the total is compared with the code
                        // count below to decide the refund link.
                        int backSuccessNum = 0;

                        // Rows are rebuilt on every bind, so a reused holder shows no codes left
                        // over from an earlier order.
                        ll_code.removeAllViews();
                        for (int i = 0; i < bean.getCode().size(); i++) {
                            // The same getQid value is kept here as code_id and below as qid; the
                            // click handler sends it under one key or the other depending on the
                            // state.
                            final int code_id = bean.getCode().get(i).getQid();

                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with a layout weight of
                            // 1.
                            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(-1, -2, 1);
                            TextView code = new TextView(ActivityOrderDetailsActivity.this);
                            // the code arrives reversed and Base64-encoded; shown in groups of four
                            String code_sn = new StringBuffer(bean.getCode().get(i).getQ_code()).reverse().toString();
                            // Flag 0 is Base64.DEFAULT, and the decoded bytes are turned into a
                            // String with the platform default charset.
                            String str = new String(Base64.decode(code_sn.getBytes(), 0));
                            // Spaces are removed first, so grouping starts from a bare string.
                            StringBuilder pwd = new StringBuilder(str.replace(" ",""));
                            // m is the number of spaces to insert, one before each group of four
                            // after the first. For 10 characters m is 2 and spaces go in at 8,
                            // then 4, giving groups of 4, 4 and 2. For 8 characters m drops to 1,
                            // so no space ends up at the end of the string.
                            int m = pwd.length() / 4;
                            if (pwd.length() % 4 == 0) {
                                m --;
                            }
                            // Inserting from the highest position down keeps the earlier offsets
                            // valid; inserting at 4 first would shift the later group by one.
                            for (int x = m; x > 0; --x) {
                                pwd = pwd.insert(x*4," ");
                            }
                            code.setText("券码" + (i + 1) + "：" + pwd.toString());
                            code.setTextSize(15);
                            code.setLayoutParams(codeParams);


                            // Status label for this code, placed to the right of the code text in
                            // the same row.
                            final TextView stutas = new TextView(ActivityOrderDetailsActivity.this);
                            stutas.setTextSize(14);
                            // This local status and qid are final so the click listener can use
                            // them; inside this loop they hide the activity's status field.
                            final int status = bean.getCode().get(i).getStatus();
                            final int qid = bean.getCode().get(i).getQid();
                            // States 0 and 4 use dark text with no arrow, and state 1 grays out
                            // both texts. States 2 and 3 show a red label with a right arrow.
                            // States 1, 2 and 3 are counted in backSuccessNum.
                            if (status == 0) {
                                stutas.setText("未使用");
                                code.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setCompoundDrawables(null, null, null, null);
                            } else if (status == 1) {
                                stutas.setText("已消费");
                                code.setTextColor(getResources().getColor(R.color.gray_9b));
                                stutas.setTextColor(getResources().getColor(R.color.gray_9b));
                                stutas.setCompoundDrawables(null, null, null, null);
                                backSuccessNum++;
                            } else if (status == 2) {
                                stutas.setText("退款中");

                                code.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setTextColor(getResources().getColor(R.color.red));
                                // setCompoundDrawables draws a drawable only within its bounds, so
                                // the bounds are set to its minimum size first.
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                stutas.setCompoundDrawablePadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16));
                                stutas.setCompoundDrawables(null, null, drawable, null);
                                backSuccessNum++;
                            } else if (status == 3) {
                                stutas.setText("已退款");

                                code.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setTextColor(getResources().getColor(R.color.red));
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                stutas.setCompoundDrawablePadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16));
                                stutas.setCompoundDrawables(null, null, drawable, null);
                                backSuccessNum++;
                            } else if (status == 4) {
                                stutas.setText("已过期");
                                code.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setCompoundDrawables(null, null, null, null);
                            }

                            // Each code row is full width and 50dp tall, with 16dp side padding
                            // and its contents centered vertically.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 50));
                            LinearLayout linearLayout = new LinearLayout(ActivityOrderDetailsActivity.this);
                            linearLayout.setPadding(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16), 0,
                                    ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16), 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setLayoutParams(layoutParams);

                            linearLayout.addView(code);
                            // States 0, 1 and 4 open ActivityCodeDetailsActivity with order_id and
                            // code_id; states 2 and 3 open ActivityOrderBackDetailsActivity with
                            // order_id and qid.
                            linearLayout.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent();
                                    if (status == 0) {
                                        intent.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("code_id", code_id);
                                    } else if (status == 1) {
                                        intent.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("code_id", code_id);
                                    } else if (status == 2) {
                                        intent.setClass(ActivityOrderDetailsActivity.this, ActivityOrderBackDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("qid", qid);
                                    } else if (status == 3) {
                                        intent.setClass(ActivityOrderDetailsActivity.this, ActivityOrderBackDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("qid", qid);
                                    } else if (status == 4) {
                                        intent.setClass(ActivityOrderDetailsActivity.this, ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("code_id", code_id);
                                    }
                                    startActivity(intent);
                                }
                            });
                            linearLayout.addView(stutas);
                            ll_code.addView(linearLayout);
                            // Dividers go only between rows: with 3 codes, they follow rows 0 and
                            // 1 but not row 2. Each divider is 0.25dp tall and inset 16dp on the
                            // left.
                            if (bean.getCode().size() > 1 && i != bean.getCode().size() - 1) {
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 0.25f));
                                lineParams.setMargins(ScreenUtil.dp2px(ActivityOrderDetailsActivity.this, 16), 0, 0, 0);
                                LinearLayout line = new LinearLayout(ActivityOrderDetailsActivity.this);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(getResources().getColor(R.color.line));
                                ll_code.addView(line);
                            }
                        }

                        final int finalBackSuccessNum = backSuccessNum;
                        // The refund link shows only if refunds are allowed, the order status is
                        // 1, and at least one code is not counted as consumed or in refund.
                        // Example: codes in states 1, 2 and 0 give 2 counted out of 3, so the link
                        // shows and opens ActivityRefundActivity for this order.
                        if (isCanRefund) {
                            if (ActivityOrderDetailsActivity.this.status == 1) {
                                if (finalBackSuccessNum == bean.getCode().size()) {
                                    tv_back_order.setVisibility(View.GONE);
                                } else {
                                    tv_back_order.setVisibility(View.VISIBLE);
                                    tv_back_order.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            Intent intent = new Intent(ActivityOrderDetailsActivity.this, ActivityRefundActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                tv_back_order.setVisibility(View.GONE);
                            }
                        } else {
                            tv_back_order.setVisibility(View.GONE);
                        }

                    }
                };
            }
        };

        // The adapter is built only after every delegate exists, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers all five delegates with one adapter and lets the adapter set the recycler's layout
     * manager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(couponsDel);
        baseAdapter.injectHolderDelegate(shopDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Sets the bottom button's text, visibility and action from the order status. Status 0 offers
     * payment, 2 offers a review, and 3 and 4 offer deletion after confirmation. Each call
     * replaces the previous listener, and a status outside 0 to 4 leaves the button as it was.
     */
    private void ctrlBottomBtn() {
        // Stored in the field as well as switched on, because the code section reads it when it
        // binds.
        status = bean.getOrder_info().getStatus();
        switch (status) {
            case 0:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去付款");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        showPayWindows();
                    }
                });
                break;
            case 1:
                // For status 1 the cancel-refund button shows only when at least one code is in
                // state 2; with none, the button is hidden.
                int num = 0;
                for (int i = 0; i < bean.getCode().size(); i++) {
                    if (bean.getCode().get(i).getStatus() == 2) {
                        num++;
                    }
                }
                if (num > 0) {
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("撤销退款");
                    tvBtn.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            cancelRefund();
                        }
                    });
                } else {
                    tvBtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去评价");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // Sends the goods cover together with the order id to the review screen.
                        Intent intent = new Intent(ActivityOrderDetailsActivity.this, PostActivityEvaluationActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("imgUrl", bean.getGoods().getGoods_cover());
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        // Deletion runs only after the user confirms; the dialog is dismissed once
                        // delOrder has started the request.
                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                delOrder();
                                askDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 4:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                delOrder();
                                askDialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Requests the order by order_id. On success it refreshes every section and the bottom button;
     * on failure it shows the retry row only before the first success. Progress is hidden when the
     * request finishes.
     */
    private void getData() {

        ApiManager.getActivityOrderDetails(order_id, new OnRequestSubscribe<BaseBean<ActivityOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderDetailsBean> data) {
                isFrist = false;
                // Any retry row left from an earlier failure is removed once data arrives.
                erroDel.clearAll();

                if (data.getData() != null) {
                    bean = data.getData();
                    // ctrlBottomBtn runs before the sections are filled, so status is already set
                    // when the code section binds.
                    ctrlBottomBtn();

                    if (bean.getOrder_info() != null) {
                        // isCanRefund is set before couponsDel gets its data, for the same reason.
                        if (bean.getOrder_info().getIs_refunds() == 1) {
                            isCanRefund = true;
                        } else {
                            isCanRefund = false;
                        }

                        orderDel.cleanAfterAddData(bean.getOrder_info());
                    }
                    if (bean.getGoods() != null) {
                        goodsDel.cleanAfterAddData(bean.getGoods());
                    }
                    // The code section is added only when there is at least one code; its bind
                    // walks that list.
                    if (bean.getCode() != null && bean.getCode().size() > 0) {
                        couponsDel.cleanAfterAddData(bean);
                    }
                    if (bean.getShop() != null) {
                        shopDel.cleanAfterAddData(bean.getShop());
                    }
                }
                // The adapter is notified even when the response carries no data, so a removed
                // retry row still disappears.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFrist) {
                    // The empty string is only a placeholder item that makes the retry row appear.
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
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
     * Opens the dialer with the shop's number, or shows a toast when the number is null or empty.
     * ACTION_DIAL only fills in the number, so no call permission is needed.
     */
    private void callUser() {

        if (bean.getShop().getShop_mobile() == null || bean.getShop().getShop_mobile().equals("")) {

            NToast.show("未公开联系方式");
        } else {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop().getShop_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }


    //展示支付框
    private void showPayWindows() {
        // A new popup is created on each tap with the order number, the amount payable and the
        // order id, and kept in cashierPop for receiveEvent.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(bean.getOrder_info().getOrder_sn());
        cashierPop.setPrice(bean.getOrder_info().getAmount_payable());
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();

    }

    /**
     * Deletes the order using the id from the loaded order info. On success it shows the server
     * message, posts event 17895737 and closes the screen; on error it shows the parsed exception.
     * Progress is hidden either way.
     */
    private void delOrder() {
        showProgress();
        ApiManager.delActivityOrder(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895737));
                finish();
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
     * Follows the same flow as delOrder, but the request cancels the order's refund instead of
     * deleting it.
     */
    private void cancelRefund() {
        showProgress();
        ApiManager.cancelActivityRefund(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895737));
                finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreate, and the unbind releases the bound
        // views.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread. Codes 17895704 and 17895737 start a pull refresh, which calls
     * getData through the refresh listener. Codes 17895745 and 17895746 pass 1 and 0 to the
     * payment popup's ctrlWechatPay. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }

        // Exceptions from these handlers, for example when no payment popup has been created yet,
        // are caught and dropped.
        try {
            switch (event.getCode()) {
                case 17895704:
                    refreshLayout.autoRefresh();
                    break;
                case 17895737:
                    refreshLayout.autoRefresh();
                    break;
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746:
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies every credit icon of the shop, field by field, into a new icon list on a fresh
     * CreditMoreBean.
     */
    private CreditMoreBean getBean(ActivityOrderDetailsBean.ShopBean bean) {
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
