/*
 * Shows one class order's details as a pull-to-refresh list, with a bottom button that depends on
 * the order's status. initView reads order_id from the intent, sets up the refresh layout and five
 * row delegates, and calls getData. Each successful load stores the response in bean, sets the
 * bottom button and the refund flag, and feeds each delegate its part of the data before notifying
 * the adapter. The coupon rows read the fields status and isCanRefund, which onSuccess sets before
 * the adapter is notified. Pay, delete and cancel-refund actions call the API and post EventBus
 * codes, and receiveEvent reacts to incoming codes by refreshing or updating the pay popup.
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
import com.sc.qianlian.hanfumen.bean.CreditMoreBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HanLiOrderDetailsBean;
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

//类课订单详情
@SuppressWarnings("ALL")
public class HanliOrderDetailsActivity extends BaseActivity{

    /**
     * These four fields are set by HanliOrderDetailsActivity$$ViewBinder.bind and cleared by its
     * unbind, so they are only usable between ButterKnife.bind in onActivityCreate and onDestroy.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * erroDel holds at most the placeholder row that getData shows after a failed first load;
     * clicking it shows the progress indicator and reloads.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<HanLiOrderDetailsBean.GoodsBean> goodsDel;
    private CreateHolderDelegate<HanLiOrderDetailsBean.ShopBean> shopDel;
    private CreateHolderDelegate<HanLiOrderDetailsBean.OrderInfoBean> orderDel;
    /**
     * Unlike the other delegates, this one is given the whole response bean, because its rows need
     * both the order info's pay time and the code list.
     */
    private CreateHolderDelegate<HanLiOrderDetailsBean> couponsDel; //券码列表
    private BaseAdapter baseAdapter;
    /**
     * Latest successful response; callUser, showPayWindows, delOrder, cancelRefund and
     * ctrlBottomBtn all read it, so they assume at least one load has succeeded.
     */
    private HanLiOrderDetailsBean bean;
    /**
     * Assigned only in showPayWindows; receiveEvent calls ctrlWechatPay on it.
     */
    private CashierPop cashierPop;
    /**
     * True until the first successful response; while it is true a failed request shows the error
     * row instead of only a toast.
     */
    private boolean isFrist;//是否第一次加载数据
    /**
     * Read from the intent extra "order_id"; -1 means the extra was absent.
     */
    private int order_id;
    /**
     * Order status copied from the response by ctrlBottomBtn; the coupon binding reads it through
     * HanliOrderDetailsActivity.this.status because a local named status shadows it there.
     */
    private int status;
    /**
     * Set from order_info.is_refunds in getData (true only when it equals 1); together with status
     * it gates the coupon row's refund button.
     */
    private boolean isCanRefund;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks the bound ids up in
        // it; initView depends on refreshLayout and recycle being bound here.
        setContentView(R.layout.activity_class_order_details);
        // This progress indicator is dismissed in getData's onFinished once the first request
        // completes.
        showProgress();
        // Registration is matched by EventBusUtil.unregister in onDestroy.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isFrist = true;
        // With no order id there is nothing to load, so the activity finishes at once and shows a
        // toast instead of setting up the list.
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("订单详情");
            setBack();
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, HanliOrderDetailsActivity.this);
            // Only pull-down refresh is used; the details fit in one response, so load-more is
            // turned off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // finishRefresh runs right after the request is started, so the pull indicator
                    // closes before the response arrives; the list is updated later in onSuccess.
                    getData();
                    refreshLayout.finishRefresh();
                }
            });
            // initDel must run before getData, because onSuccess writes into the delegates and
            // calls notifyDataSetChanged on baseAdapter, both created there.
            initDel();
            getData();
        }
    }

    //初始化代理
    private void initDel() {
        //错误代理
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // A retry shows the blocking progress indicator again; getData's onFinished hides
                // it.
                showProgress();
                getData();
            }
        });
        //  商品信息
        goodsDel = new CreateHolderDelegate<HanLiOrderDetailsBean.GoodsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_goods;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderDetailsBean.GoodsBean>(itemView) {
                    @Override
                    protected void bindView(final HanLiOrderDetailsBean.GoodsBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_goods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = (LinearLayout) itemView.findViewById(R.id.ll_server);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText(bean.getGoods_name() + "");
                        tv_number.setText("数量:" + bean.getGoods_num());
                        tv_price.setText("￥" + bean.getGoods_price());
                        //服务支持
                        if (bean.getService_title().length > 0) {
                            ll_server.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            // Holder views can be bound more than once (for example after a
                            // refresh), so old entries are removed first to avoid duplicate
                            // titles.
                            ll_server.removeAllViews();
                            for (int i = 0; i < bean.getService_title().length; i++) {
                                TextView textView = new TextView(HanliOrderDetailsActivity.this);
                                textView.setText(bean.getService_title()[i]);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_order_yes_green);
                                // setCompoundDrawables draws nothing unless bounds are set, so the
                                // drawable is given its intrinsic minimum size here.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setTextSize(13);
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                // Padding is 16dp left and right and 12dp top and bottom,
                                // converted to pixels for the screen density.
                                textView.setPadding(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16),
                                        ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 12),
                                        ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16),
                                        ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 12));
                                textView.setCompoundDrawablePadding(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 8));
                                ll_server.addView(textView);
                            }
                        } else {
                            ll_server.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // An Is_commodity_Invalid value of 4 sends the user to
                                // NotAliveActivity with intenttype 1; any other value opens
                                // ClassDetailsActivity with the goods id as class_id.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    //下架了跳转未上架页
                                    Intent intent = new Intent(HanliOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype",1);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(HanliOrderDetailsActivity.this, ClassDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getGoods_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }
        };

        //  店铺信息
        shopDel = new CreateHolderDelegate<HanLiOrderDetailsBean.ShopBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_shop;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderDetailsBean.ShopBean>(itemView) {
                    @Override
                    protected void bindView(final HanLiOrderDetailsBean.ShopBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);

                        RelativeLayout rl_shop = (RelativeLayout) itemView.findViewById(R.id.rl_shop);
                        RelativeLayout rl_msg = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = (RelativeLayout) itemView.findViewById(R.id.rl_call);
                        LinearLayout ll_xinyu = (LinearLayout) itemView.findViewById(R.id.ll_xinyu);

                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getShop_head(), iv_img);
                        tv_name.setText(bean.getShop_nickname() + "");
                        //信誉值
                        ll_xinyu.removeAllViews();
                        if (bean.getIcon() != null && bean.getIcon().size() > 0) {
                            for (int i = 0; i < bean.getIcon().size(); i++) {
                                ImageView imageView = new ImageView(itemView.getContext());
                                // Each credit icon is 14dp high, with its width following the
                                // image and a 4dp gap on the right, and is loaded from its wimg2
                                // image.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ScreenUtil.dp2px(itemView.getContext(), 14));
                                params.setMargins(0, 0, ScreenUtil.dp2px(itemView.getContext(), 4), 0);
                                ll_xinyu.addView(imageView, params);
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
                                //联系商家
                                IntentManage.startChatActivity(HanliOrderDetailsActivity.this, bean.getShop_nickname()
                                , bean.getShop_id(), bean.getShop_head(), bean.getShop_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Calling the shop requires login; a logged-out user is sent to
                                // the login screen and no dialog is shown.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(HanliOrderDetailsActivity.this);
                                }else {
                                    //拨打商家电话
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // callUser reads the activity's bean field rather than
                                            // this row's bean; both come from the same response.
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

        //订单信息
        orderDel = new CreateHolderDelegate<HanLiOrderDetailsBean.OrderInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderDetailsBean.OrderInfoBean>(itemView) {
                    @Override
                    protected void bindView(final HanLiOrderDetailsBean.OrderInfoBean bean) {
                        TextView tv_order_sn_text = (TextView) itemView.findViewById(R.id.tv_order_sn_text);
                        TextView tv_time_text = (TextView) itemView.findViewById(R.id.tv_time_text);
                        TextView tv_number_text = (TextView) itemView.findViewById(R.id.tv_number_text);
                        TextView tv_price_text = (TextView) itemView.findViewById(R.id.tv_price_text);
                        TextView tv_youhui_price_text = (TextView) itemView.findViewById(R.id.tv_youhui_price_text);
                        TextView tv_should_pric_text = (TextView) itemView.findViewById(R.id.tv_should_pric_text);
                        TextView tv_final_price_text = (TextView) itemView.findViewById(R.id.tv_final_price_text);
                        TextView tv_copy = (TextView) itemView.findViewById(R.id.tv_copy);
                        // Each value is appended to "" so a null getter result shows as the text
                        // "null" instead of throwing.
                        tv_order_sn_text.setText(bean.getOrder_sn() + "");  //订单号
                        tv_time_text.setText(bean.getOrder_purchase_time() + "");   //成交时间
                        tv_number_text.setText(bean.getOrder_pay_num() + "");  //支付类数
                        tv_price_text.setText("￥" + bean.getOrder_price());    //支付原价格
                        tv_youhui_price_text.setText("￥" + bean.getPreferential_amount());  //优惠价格
                        tv_should_pric_text.setText("￥" + bean.getAmount_payable());    //实际支付价格
                        tv_final_price_text.setText("￥" + bean.getOrder_pay_money());   //最终支付金额
                        tv_copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Copies the plain order number, with no label, to the system
                                // clipboard.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText(bean.getOrder_sn() + "");
                                NToast.show("复制成功！");
                            }
                        });

                    }
                };
            }
        };
        //类课券 代理
        couponsDel = new CreateHolderDelegate<HanLiOrderDetailsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_coupons;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderDetailsBean>(itemView) {
                    @Override
                    protected void bindView(HanLiOrderDetailsBean bean) {
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_back_order = (TextView) itemView.findViewById(R.id.tv_back_order);
                        LinearLayout ll_code = (LinearLayout) itemView.findViewById(R.id.ll_code);

                        // Pay time comes from order_info, so this delegate is only fed when the
                        // response has a code list, as checked in getData.
                        tv_time.setText("付款时间：" + bean.getOrder_info().getOrder_pay_timt());
                        // Counts codes with status 1, 2 or 3; if it reaches the total code count,
                        // no code is left unused and the refund button is hidden.
                        int backSuccessNum = 0;//已消费或退款的券码数量
                        // Code rows are rebuilt from scratch on each bind, so earlier rows and
                        // dividers are removed first.
                        ll_code.removeAllViews();
                        for (int i = 0; i < bean.getCode().size(); i++) {
                            final int code_id = bean.getCode().get(i).getQid();
                            //券码
                            LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            TextView code = new TextView(HanliOrderDetailsActivity.this);
                            // q_code arrives reversed and Base64-encoded: the string is reversed
                            // back, decoded, and spaces are removed before regrouping.
                            String code_sn = new StringBuffer(bean.getCode().get(i).getQ_code()).reverse().toString();//反转操作
                            String str = new String(Base64.decode(code_sn.getBytes(), Base64.DEFAULT));
                            StringBuilder pwd = new StringBuilder(str.replace(" ", ""));// 去掉空格，每4位加空格分隔
                            // x is the number of spaces to insert, one after every full group of 4
                            // except at the very end. For length 10, x = 2 and spaces go in at 8
                            // then 4, giving "abcd efgh ij". For length 8, x starts at 2 and drops
                            // to 1, giving "abcd efgh" with no trailing space.
                            int x = pwd.length() / 4;
                            if (pwd.length() % 4 == 0) {
                                x--;
                            }
                            // Spaces are inserted from the highest position down, so each insert
                            // leaves the lower positions still valid.
                            for (; x > 0; x--) {
                                pwd = pwd.insert(x * 4, " ");
                            }
                            code.setText("券码" + (i + 1) + "：" + pwd.toString());
                            code.setTextSize(15);
                            // The code text has layout weight 1, so it takes the row's spare width
                            // and the status text added after it sits at the right end.
                            code.setLayoutParams(codeParams);

                            TextView stutas = new TextView(HanliOrderDetailsActivity.this);
                            stutas.setTextSize(14);
                            //状态 0未使用 1 已消费 2 退款中 3 已退款
                            final int status = bean.getCode().get(i).getStatus();
                            final int qid = bean.getCode().get(i).getQid();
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
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                stutas.setCompoundDrawablePadding(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16));
                                stutas.setCompoundDrawables(null, null, drawable, null);
                                backSuccessNum++;
                            } else if (status == 3) {
                                stutas.setText("已退款");
                                code.setTextColor(getResources().getColor(R.color.black_333));
                                stutas.setTextColor(getResources().getColor(R.color.red));
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_gray_right_next_arrows);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                stutas.setCompoundDrawablePadding(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16));
                                stutas.setCompoundDrawables(null, null, drawable, null);
                                backSuccessNum++;
                            }
                            // Each code row is 50dp tall with 16dp horizontal padding, and its
                            // children are centred vertically.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 50));
                            LinearLayout linearLayout = new LinearLayout(HanliOrderDetailsActivity.this);
                            linearLayout.setPadding(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16), 0,
                                    ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16), 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setLayoutParams(layoutParams);
                            linearLayout.addView(code);
                            linearLayout.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent();
                                    // Unused (0) and consumed (1) codes open
                                    // HanLiCodeDetailsActivity with code_id; refunding (2) and
                                    // refunded (3) codes open ClassOrderBackDetailsActivity with
                                    // qid. Both extras hold the same qid value.
                                    if (status == 0) {
                                        intent.setClass(HanliOrderDetailsActivity.this, HanLiCodeDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("code_id", code_id);
                                    } else if (status == 1) {
                                        intent.setClass(HanliOrderDetailsActivity.this, HanLiCodeDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("code_id", code_id);
                                    } else if (status == 2) {
                                        intent.setClass(HanliOrderDetailsActivity.this, ClassOrderBackDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("qid", qid);
                                    } else if (status == 3) {
                                        intent.setClass(HanliOrderDetailsActivity.this, ClassOrderBackDetailsActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        intent.putExtra("qid", qid);
                                    }
                                    startActivity(intent);
                                }
                            });
                            linearLayout.addView(stutas);
                            ll_code.addView(linearLayout);

                            if (bean.getCode().size() > 1) {
                                // A 0.25dp divider, indented 16dp on the left, is added after
                                // every row except the last, so a single code has no divider.
                                if (i != bean.getCode().size() - 1) {
                                    //最后一个券码列表不需要分割线
                                    // 分割线
                                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 0.25f));
                                    lineParams.setMargins(ScreenUtil.dp2px(HanliOrderDetailsActivity.this, 16), 0, 0, 0);
                                    LinearLayout line = new LinearLayout(HanliOrderDetailsActivity.this);
                                    line.setLayoutParams(lineParams);
                                    line.setBackgroundColor(getResources().getColor(R.color.line));
                                    ll_code.addView(line);
                                }
                            }
                        }

                        // The refund button shows only when refunds are allowed, the order status
                        // is 1, and at least one code is still unused. For example, codes with
                        // statuses 0, 1 and 3 give backSuccessNum 2 of 3, so it shows.
                        if (isCanRefund){
                            if (HanliOrderDetailsActivity.this.status == 1) {
                                if (backSuccessNum == bean.getCode().size()) {
                                    //全部券码已消费或退款 隐藏退款按钮
                                    tv_back_order.setVisibility(View.GONE);
                                } else {
                                    tv_back_order.setVisibility(View.VISIBLE);
                                    tv_back_order.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            Intent intent = new Intent(HanliOrderDetailsActivity.this, ClassRefundActivity.class);
                                            intent.putExtra("order_id", order_id);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else {
                                tv_back_order.setVisibility(View.GONE);
                            }
                        }else {
                            tv_back_order.setVisibility(View.GONE);
                        }
                    }

                };
            }
        };

        // The adapter needs every delegate to exist already, because createAdapter injects the
        // fields assigned above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the five delegates with one adapter in the order error, goods, coupons, shop,
     * order info, and lets the adapter set up recycle's layout manager.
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
     * 根据订单 状态控制底部按钮
     */
    private void ctrlBottomBtn() {
        // Also stores the order status in the status field for the coupon rows to read. Values
        // other than 0 to 4 match no case, so the button keeps its earlier visibility, text and
        // listener.
        status = bean.getOrder_info().getStatus();
        switch (status) {
            case 0:
                //未支付 去支付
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
                //判断是否有退款中的券码
                int num = 0;
                for (int i = 0; i < bean.getCode().size(); i++) {
                    if (bean.getCode().get(i).getStatus() == 2) {
                        num++;
                    }
                }
                //在退款中
                if (num>0){
                    tvBtn.setVisibility(View.VISIBLE);
                    tvBtn.setText("撤销退款");
                    tvBtn.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            //撤销退款
                            cancelRefund();
                        }
                    });
                }else {
                    tvBtn.setVisibility(View.GONE);
                }
                break;
            case 2:
                //去评价
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去评价");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        Intent intent = new Intent(HanliOrderDetailsActivity.this, PostClassEvaluationActivity.class);
                        intent.putExtra("order_id", order_id);
                        // Passes the goods cover so the evaluation screen can show the product
                        // image.
                        intent.putExtra("imgUrl", bean.getGoods().getGoods_cover());
                        startActivity(intent);
                    }
                });
                break;
            case 3:
                //删除该订单
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        showDialog("确认删除订单？", "确认",
                                "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                delOrder();
                                askDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            // Status 4 sets up the same confirm-then-delete button as status 3.
            case 4:
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("删除订单");
                tvBtn.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View view) {
                        showDialog("确认删除订单？", "确认",
                                "删除之后本张订单将不在列表显示", new OnMyClickListener() {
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
     * 获取网络数据
     */
    private void getData() {
        // Each call fetches the whole order again and replaces every delegate's data rather than
        // merging it.
        ApiManager.getClassOrderDetails(order_id, new OnRequestSubscribe<BaseBean<HanLiOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<HanLiOrderDetailsBean> data) {
                isFrist = false;
                // A successful response removes any error row left by an earlier failed load.
                erroDel.clearAll();
                if (data.getData() != null) {
                    bean = data.getData();
                    // ctrlBottomBtn runs before isCanRefund is updated, but both fields are set
                    // before notifyDataSetChanged, so the coupon rows bind with the new values.
                    ctrlBottomBtn();
                    if (bean.getOrder_info() != null) {
                        if (bean.getOrder_info().getIs_refunds() == 1){
                            isCanRefund = true;
                        }else {
                            isCanRefund = false;
                        }
                       // cleanAfterAddData replaces the delegate's previous data with this item,
                       // so repeated refreshes do not stack rows.
                       orderDel.cleanAfterAddData(bean.getOrder_info());
                    }
                    if (bean.getGoods() != null) {
                        goodsDel.cleanAfterAddData(bean.getGoods());
                    }
                    // The coupon delegate is fed only when at least one code exists, because its
                    // binding iterates the codes and reads order_info.
                    if (bean.getCode() != null && bean.getCode().size() > 0) {
                        couponsDel.cleanAfterAddData(bean);
                    }
                    if (bean.getShop() != null) {
                        shopDel.cleanAfterAddData(bean.getShop());
                    }
                }
                // Runs even when the response has no data, so the removed error row disappears
                // from the list.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only a failure before any success replaces the list with the retry row; later
                // failures leave the shown details in place and only show a toast.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the progress indicator opened by onActivityCreate or the retry row; the
                // pull-to-refresh path does not open one.
                dismissProgress();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callUser() {
        // A null or empty mobile number shows a toast instead of opening the dialer.
        if (bean.getShop().getShop_mobile() != null && !bean.getShop().getShop_mobile().equals("")) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // by itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop().getShop_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }

    }

    private void showPayWindows() {
        // A new popup is made on each tap and kept in cashierPop so receiveEvent can update it
        // while it is open.
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(bean.getOrder_info().getOrder_sn());
        // The amount charged is amount_payable, not the original order_price.
        cashierPop.setPrice(bean.getOrder_info().getAmount_payable());
        cashierPop.useMd5str(0);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }
    /** -----------删除订单-------------*/
    private void delOrder() {
        showProgress();
        // The id sent is order_info.order_id from the loaded response, not the order_id extra.
        ApiManager.delHanLiOrder(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // The delete is announced with event code 17899520, and this screen then closes
                // because the order no longer exists.
                EventBusUtil.sendEvent(new Event<>(17899520));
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
    /**  --------撤销退款------*/
    private void cancelRefund(){
        showProgress();
        ApiManager.cancelHanLiRefund(bean.getOrder_info().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                // Posts event code 17899521, the same code receiveEvent handles with an auto
                // refresh, and then closes this screen.
                EventBusUtil.sendEvent(new Event<>(17899521));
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
        // Unregistering stops receiveEvent from touching cashierPop or refreshLayout after unbind
        // has cleared the views.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread because every branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895704:
                        // autoRefresh starts the pull-to-refresh animation, which calls the
                        // OnRefreshListener set in initView and so calls getData.
                        refreshLayout.autoRefresh();
                        break;
                    case 17895745:
                        // Codes 17895745 and 17895746 call ctrlWechatPay with 1 and 0 on the popup
                        // made by showPayWindows.
                        cashierPop.ctrlWechatPay(1);
                        break;
                    case 17895746:
                        cashierPop.ctrlWechatPay(0);
                        break;
                    //撤销退款后刷新
                    case 17899521:
                        refreshLayout.autoRefresh();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies each of the shop's credit icons (details, limg2, limg3, wimg2, wimg3, title, type)
     * into a new CreditMoreBean.IconBean, keeping their order.
     */
    private CreditMoreBean getBean(HanLiOrderDetailsBean.ShopBean  bean){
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
