/*
 * Shows the details of one market refund, identified by the "cid" intent extra, as a RecyclerView
 * list. Each section of the list comes from its own holder delegate, and all of them share one
 * adapter. getData fetches the record, and its success callback replaces each delegate's data
 * before notifying the adapter. The head delegate's bind also configures the bottom action bar
 * from the bottom_button value, and those actions can cancel the refund, enter or view logistics,
 * or request arbitration. Cancel and arbitration post event 17895721, and receiveEvent answers
 * that event by auto-refreshing. initDel has to run before getData, because the callbacks write
 * into the delegates and the adapter it creates.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.bean.MarketRefundDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.SettingLinDel;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketRefundDetailsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_btn1)
    TextView tvBtn1;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Holds every delegate in the order createAdapter injects them.
     */
    private BaseAdapter baseAdapter;
    /**
     * Refund id read from the intent; -1 means the extra was absent.
     */
    private int cid;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<MarketRefundDetailsBean> topDel;
    private CreateHolderDelegate<MarketRefundDetailsBean.InfoBean> infoDel;
    private CreateHolderDelegate<String> shopTitleDel;
    private CreateHolderDelegate<String> priceDel;
    private CreateHolderDelegate<MarketRefundDetailsBean.InfoBean.GoodsInfoBean> goodsDel;
    private CreateHolderDelegate<String> msgDel;
    /**
     * Countdown handler returned by TimeUtil, kept so a later bind or onDestroy can cancel its
     * pending callbacks.
     */
    private Handler mHandler;
    /**
     * Latest successful response; null until the first load succeeds, and read at click time by
     * the bottom bar, history, chat and call handlers.
     */
    private MarketRefundDetailsBean bean;
    /**
     * True until the first successful load, so only a failure before any content arrives replaces
     * the list with the error row.
     */
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_refund_details);
        // Registration lets receiveEvent get the refresh event; it is undone in onDestroy.
        EventBusUtil.register(this);
        // The progress shown here is dismissed by getData's onFinished, on both success and error.
        showProgress();
    }

    @Override
    protected void initView() {
        isFrist=true;
        // A missing extra yields -1, which closes the screen instead of requesting a refund with
        // no id.
        cid = getIntent().getIntExtra("cid", -1);
        if (cid == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("退款详情");
            setBack();
            // Load-more is turned off right after the shared setup because the screen shows a
            // single record, so only pull-to-refresh applies.
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pulling to refresh reloads the whole record; the response replaces the
                    // delegates' data, so rows are not duplicated.
                    getData();
                    refreshLayout.finishRefresh();
                }
            });
            // Creates the delegates and the adapter before the first request, which writes into
            // them.
            initDel();
            getData();
        }
    }

    private void initDel() {
        // The error row's click shows progress again and repeats the request.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });
        // Head section: status title, optional countdown, and the bottom action bar, which this
        // bind sets as a side effect.
        topDel = new CreateHolderDelegate<MarketRefundDetailsBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_details_head;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketRefundDetailsBean>(itemView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean bean) {
                        TextView tv_status = itemView.findViewById(R.id.tv_status);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        // The countdown runs only for a positive remaining time. Any earlier
                        // handler is cleared first so that a rebind after a refresh does not leave
                        // two timers writing to the same TextView.
                        if (bean.getCount_down().getTime_s() > 0) {
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            mHandler = TimeUtil.getReturnTime(bean.getCount_down().getTime_s(), tv_time);
                            tv_time.setVisibility(View.VISIBLE);
                        } else {
                            tv_time.setVisibility(View.GONE);
                        }
                        tv_status.setText("" + bean.getInfo().getStatus_title());
                        // bottom_button selects the bar's action: 0 hides the bar, 1 cancels the
                        // refund after confirmation, 2 opens logistics entry, 3 requests
                        // arbitration, and 4 opens logistics tracking. Any other value leaves the
                        // bar as it was.
                        if (bean.getBottom_button() == 0) {
                            rlBottom.setVisibility(View.GONE);
                        } else if (bean.getBottom_button() == 1) {
                            rlBottom.setVisibility(View.VISIBLE);
                            tvBtn1.setVisibility(View.VISIBLE);
                            tvBtn1.setText("撤销退款");
                            // The listener sits on the whole bar, not only on tvBtn1, so a tap
                            // anywhere on the bar triggers the action.
                            rlBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            // The request starts before the dialog is dismissed;
                                            // cancelRefund reads rid from the current bean.
                                            cancelRefund();
                                            askDialog.dismiss();
                                        }
                                    });
                                }
                            });

                        } else if (bean.getBottom_button() == 2) {
                            rlBottom.setVisibility(View.VISIBLE);
                            tvBtn1.setVisibility(View.VISIBLE);
                            tvBtn1.setText("填写物流");
                            rlBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(MarketRefundDetailsActivity.this, InputLogisticsActivity.class);
                                    // The refund's rid, not cid, identifies the refund for
                                    // logistics entry.
                                    intent.putExtra("rid", bean.getInfo().getRid());
                                    startActivity(intent);
                                }
                            });

                        } else if (bean.getBottom_button() == 3) {
                            rlBottom.setVisibility(View.VISIBLE);
                            tvBtn1.setVisibility(View.VISIBLE);
                            tvBtn1.setText("发起仲裁");
                            rlBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    applyZhongCai();
                                }
                            });

                        } else if (bean.getBottom_button() == 4) {
                            rlBottom.setVisibility(View.VISIBLE);
                            tvBtn1.setVisibility(View.VISIBLE);
                            tvBtn1.setText("查看物流");
                            rlBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(MarketRefundDetailsActivity.this, MarketOrderLogisticsActivity.class);
                                    // The tracking screen receives a one-element list holding a
                                    // new GoodsListBean with only baoguostatus set to 2. The
                                    // refund rid is passed under "order_id".
                                    ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                    MarketOrderListBean.ListBean.GoodsListBean goodsListBean = new MarketOrderListBean.ListBean.GoodsListBean();
                                    goodsListBean.setBaoguostatus(2);
                                    list.add(goodsListBean);
                                    intent.putParcelableArrayListExtra("list", list);
                                    intent.putExtra("order_id", bean.getInfo().getRid());
                                    startActivity(intent);
                                }
                            });
                        }


                    }
                };
            }

        };
        // Price section: shows the refund_price string prefixed with the yuan sign.
        priceDel = new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_details_price;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String str) {
                        TextView textView = itemView.findViewById(R.id.tv_price);
                        textView.setText("￥" + str);
                    }
                };
            }

        };
        // Section title row; getData supplies a fixed label only when goods info exists.
        shopTitleDel = new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_shop_del;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String str) {
                        TextView textView = itemView.findViewById(R.id.tv_name);
                        // Removing the compound drawables shows the shared shop layout's title as
                        // plain text.
                        textView.setCompoundDrawables(null, null, null, null);
                        textView.setText("" + str);
                    }
                };
            }

        };
        // Goods row for the refunded item, reusing the market goods layout.
        goodsDel = new CreateHolderDelegate<MarketRefundDetailsBean.InfoBean.GoodsInfoBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketRefundDetailsBean.InfoBean.GoodsInfoBean>(itemView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean.InfoBean.GoodsInfoBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_refund_stutas = itemView.findViewById(R.id.tv_refund_stutas);
                        TextView tv_refund = itemView.findViewById(R.id.tv_refund);
                        TextView tv_satisfaction = itemView.findViewById(R.id.tv_satisfaction);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);

                        GlideLoad.GlideLoadImgRadius(bean.getS_cover(), iv_img);
                        tv_name.setText(bean.getS_name());
                        tv_satisfaction.setText("" + bean.getS_specifications());
                        tv_price.setText("￥" + bean.getS_price());
                        tv_number.setText("×" + bean.getS_number());
                        // The refund status and refund views from the shared layout are hidden
                        // because this screen has no per-item refund state.
                        tv_refund_stutas.setVisibility(View.GONE);
                        tv_refund.setVisibility(View.GONE);
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(MarketRefundDetailsActivity.this, GoodsDetailsActivity.class);
                                // The goods' s_id is passed as "class_id" to open its details
                                // page.
                                intent.putExtra("class_id", bean.getS_id());
                                startActivity(intent);
                            }
                        });

                    }
                };
            }

        };
        // Refund info section: code, time, amount, quantity and reason, each coerced to a string
        // so a null shows as "null" rather than throwing.
        infoDel = new CreateHolderDelegate<MarketRefundDetailsBean.InfoBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketRefundDetailsBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(MarketRefundDetailsBean.InfoBean bean) {
                        TextView tv_sn = itemView.findViewById(R.id.tv_sn);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_reason = itemView.findViewById(R.id.tv_reason);

                        tv_sn.setText("" + bean.getCode());
                        tv_time.setText("" + bean.getRefund_time());
                        tv_price.setText("￥" + bean.getRefund_price());
                        tv_number.setText("" + bean.getRefund_number());
                        tv_reason.setText("" + bean.getRefund_content());
                    }
                };
            }

        };
        // Contact section; its String item is only a trigger, because the clicks read shop_info
        // from the activity's bean when tapped.
        msgDel = new CreateHolderDelegate<String>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_msg;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String str) {
                        RelativeLayout rl_msg = itemView.findViewById(R.id.rl_msg);
                        RelativeLayout rl_call = itemView.findViewById(R.id.rl_call);
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Opens a chat with the seller using the name, id, avatar and IM
                                // account from shop_info.
                                IntentManage.startChatActivity(MarketRefundDetailsActivity.this, bean.getShop_info().getSell_name(), bean.getShop_info().getSellid(), bean.getShop_info().getSell_head(), bean.getShop_info().getSell_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Calling the seller requires a logged-in user; otherwise the
                                // login screen opens instead of the confirm dialog.
                                if (LoginUtil.isLogin()) {
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            callUser();
                                            askDialog.dismiss();
                                        }
                                    });
                                } else {
                                    IntentManage.startLoginActivity(MarketRefundDetailsActivity.this);
                                }
                            }
                        });


                    }
                };
            }

        };
        // The adapter must be built only after every delegate field is assigned, because
        // createAdapter injects those fields.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Injects the delegates in a fixed sequence: error, head, price, negotiation-history line,
     * shop title, goods, info, contact.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(priceDel);
        // The history line gets its label once, here, so refreshes never clear it. Its click does
        // nothing until a response has set bean, and then it opens the history for that refund's
        // rid.
        baseAdapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(MarketRefundDetailsActivity.this, NegotiationHistoryActivity.class);
                intent.putExtra("rid", bean.getInfo().getRid());
                startActivity(intent);
            }
        }, null).addData("协商历史"));
        baseAdapter.injectHolderDelegate(shopTitleDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(infoDel);
        baseAdapter.injectHolderDelegate(msgDel);
        // Attaches the adapter's layout manager to the list.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Loads the refund for cid and rebuilds every section from the response.
     */
    private void getData() {
        ApiManager.getMarketRefundDetails(cid, new OnRequestSubscribe<BaseBean<MarketRefundDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketRefundDetailsBean> data) {
                // After any success, later failures only show a toast and keep the content already
                // displayed.
                isFrist=false;
                // Clears the error row left by an earlier failed load.
                erroDel.clearAll();
                if (data.getData() != null) {
                    bean = data.getData();
                    // cleanAfterAddData replaces a delegate's previous item, so each refresh shows
                    // one row per section.
                    topDel.cleanAfterAddData(bean);
                    if (bean.getInfo() != null) {
                        infoDel.cleanAfterAddData(bean.getInfo());
                    }
                    // The price row is refreshed only when refund_price is present; otherwise the
                    // previous value stays.
                    if (bean.getInfo().getRefund_price() != null) {
                        priceDel.cleanAfterAddData(bean.getInfo().getRefund_price());
                    }

                    // The shop title and the goods row appear only when goods_info is present.
                    if (bean.getInfo().getGoods_info() != null) {
                        shopTitleDel.cleanAfterAddData("退款信息");
                        goodsDel.cleanAfterAddData(bean.getInfo().getGoods_info());
                    }
                    if (bean.getShop_info() != null) {
                        // The contact row is added only when shop info exists, because its click
                        // handlers dereference it.
                        msgDel.cleanAfterAddData("");
                    }
                }
                // The adapter is notified even when data is null, so a cleared error row
                // disappears.
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception ex) {
                // Before the first success, the error row replaces the empty list so the user can
                // retry; a toast is shown in every case.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, ending the progress shown by initView, by the retry
                // click or by the caller.
                dismissProgress();
            }
        });
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. A null
     * or empty number shows a toast instead.
     */
    private void callUser() {
        if (bean.getShop_info().getSell_mobile() != null && !bean.getShop_info().getSell_mobile().equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShop_info().getSell_mobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NToast.show("未公开联系方式");
        }

    }


    /**
     * Cancels the refund identified by the current bean's rid. On success it shows the server
     * message, closes this screen and posts event 17895721 to other subscribers.
     */
    private void cancelRefund() {
        showProgress();
        ApiManager.cancelMarketRefund(bean.getInfo().getRid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                finish();
                EventBusUtil.sendEvent(new Event<>(17895721));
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
     * Requests arbitration for the current rid. On success it refreshes this screen in place and
     * posts the same event as cancelRefund.
     */
    private void applyZhongCai() {
        showProgress();
        ApiManager.applyZhongCai(bean.getInfo().getRid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refreshLayout.autoRefresh();
                EventBusUtil.sendEvent(new Event<>(17895721));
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
     * Cancels the countdown handler's pending callbacks, unregisters from EventBus and clears the
     * bound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread; only code 17895721 triggers an auto-refresh, and all other codes
     * are ignored.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895721:
                        refreshLayout.autoRefresh();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
