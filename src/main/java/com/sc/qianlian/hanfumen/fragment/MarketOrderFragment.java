/*
 * Shows one tab of the user's market orders as a pull-to-refresh, paged list and lets the user act
 * on each order from its row. The tab's "type" argument becomes the status filter sent to
 * ApiManager.getMarketOrderList; the refund tab maps to REFUNDCODE and draws rows with
 * sellServerItemDel, while every other tab uses itemDel. getData keeps the page counter p and the
 * accumulated itemList, fills the active delegate, and falls back to the empty-data row in noData2
 * or the load-failed row in noData. Row buttons either open other screens through intents or call
 * an order action, and each action reloads page one when it succeeds. EventBus events reach the
 * last cashier window opened for payment.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.MarketOrderLogisticsActivity;
import com.sc.qianlian.hanfumen.activity.MarketRefundDetailsActivity;
import com.sc.qianlian.hanfumen.activity.PostMarketEvaluationActivity;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.InputPwdPop;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.sc.qianlian.hanfumen.weiget.pop.CashierPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from initLayoutRes and the views are wired in initView. loadData and initData
 * are empty, so every list load goes through getData.
 */
public class MarketOrderFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows gathered across pages. A refresh replaces it with the server's list, and a load-more
     * appends to it; the whole list is then handed to the active delegate.
     */
    private List<MarketOrderListBean.ListBean> itemList;
    /**
     * Last payment window opened by showPayWindows. It stays null until the first pay tap, and
     * receiveEvent forwards payment events to it.
     */
    private CashierPop cashierPop;
    /**
     * 加载失败
     */
    private CreateHolderDelegate<String> noData;
    /**
     * 无数据状态
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Built in iniDel from the four delegates; getData calls notifyDataSetChanged on it after
     * every change to their data.
     */
    public BaseAdapter baseAdapter;
    private CreateHolderDelegate<MarketOrderListBean.ListBean> itemDel;
    /**
     * Status filter sent with each list request. initView sets it from the "type" argument, so it
     * is -1 when that argument is absent and REFUNDCODE for the refund tab.
     */
    private int status = 0;
    /**
     * Page to request, starting at 1. getData resets it to 1 on refresh, adds 1 on load-more, and
     * takes that 1 back if the load-more fails.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Type value of the refund tab. initView swaps it for REFUNDCODE, so a fragment created with
     * type 6 requests status 607.
     */
    private int fragmentSize = 6;
    /**
     * Last list response. On load-more its list is replaced by the accumulated itemList, so it
     * holds every row fetched so far.
     */
    private MarketOrderListBean bean;
    private CreateHolderDelegate<MarketOrderListBean.ListBean> sellServerItemDel;
    /**
     * Status sent for the refund tab. It also makes getData fill sellServerItemDel instead of
     * itemDel.
     */
    private int REFUNDCODE = 607;
    /**
     * True until the first successful list response. While it is true, a failed request shows the
     * load-failed row; after a success, failures leave the current rows in place.
     */
    private boolean isFrist;

    /**
     * Factory method. The type stored here is read back in initView as the status filter.
     */
    public static Fragment  create(int type) {
        Fragment f = new MarketOrderFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        f.setArguments(b);
        return f;
    }
    @Override
    protected void loadData() {

    }
    @Override
    protected int initLayoutRes() {
        // Registration happens here, before any view exists, and is paired with the unregister in
        // onDestroyView.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        // A colour of 0 is fully transparent, so the list shows whatever background lies behind
        // it.
        recycle.setBackgroundColor(0);
        showView.setVisibility(View.GONE);

        // The refund tab uses a different status value from its tab type, so the value is swapped
        // before the first request.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) {
            status = REFUNDCODE;
        }
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts off and is only switched on once a page with rows arrives, so an empty
        // first page never offers paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator is finished right after the request is issued, not in the request
                // callbacks.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData(false) advances p before requesting, so each pull asks for the next
                // page.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // Must run before getData, because the request callbacks write into the delegates and the
        // adapter that it creates.
        iniDel();
        getData(true);
    }
    private void iniDel() {
        itemList = new ArrayList<>();
        // Tapping the load-failed row shows the loading dialog and triggers a refresh, which
        // reaches getData(true) through the OnRefreshListener; onFinished later calls checkDialog.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "您还没有相关订单呢~");
        // Row for ordinary order tabs. It shows the shop name, totals, status label, up to three
        // action buttons chosen by order status, and one generated row per goods entry.
        itemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_all_number = (TextView) itemView.findViewById(R.id.tv_all_number);
                        TextView tv_all_price = (TextView) itemView.findViewById(R.id.tv_all_price);
                        TextView tv_yunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                        View line2 = (View) itemView.findViewById(R.id.line);
                        View viewline8 = (View) itemView.findViewById(R.id.viewline8);
                        LinearLayout ll_goods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
                        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tv_btn1 = (TextView) itemView.findViewById(R.id.tv_btn1);
                        TextView tv_btn2 = (TextView) itemView.findViewById(R.id.tv_btn2);
                        TextView tv_btn3 = (TextView) itemView.findViewById(R.id.tv_btn3);
                        RelativeLayout rl_btn = (RelativeLayout) itemView.findViewById(R.id.rl_btn);

                        // Joining with an empty string turns any value, including null, into text
                        // that setText accepts.
                        tv_name.setText(""+bean.getSell_name());
                        tv_all_number.setText("共" + bean.getZ_number() + "件商品");
                        tv_all_price.setText("￥" + bean.getZ_price());
                        tv_yunfei.setText("（含运费" + bean.getExpress_price() + "）");

                        line2.setVisibility(View.VISIBLE);
                        viewline8.setVisibility(View.VISIBLE);

                        // The status code picks the label, the button texts, which buttons are
                        // visible and their actions. Buttons that a case does not mention keep the
                        // state left by the previous row bound to this holder.
                        switch (bean.getStatus()) {
                            // Awaiting payment: pay opens the cashier window, and cancel asks for
                            // confirmation first.
                            case 600: {
                                tv_type.setText("待付款");
                                tv_btn1.setText("去付款");
                                tv_btn2.setText("取消订单");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getZ_price());
                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        ((BaseActivity) getActivity()).showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                cancelOrder(bean.getId());
                                                ((BaseActivity) getActivity()).askDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                            // Awaiting shipment: the remind button appears only while
                            // getReminding_the_shipments() is 0. Any other value hides the whole
                            // button bar and both divider lines.
                            case 601: {
                                tv_type.setText("待发货");
                                tv_btn2.setVisibility(View.GONE);
                                tv_btn3.setVisibility(View.GONE);
                                if (bean.getReminding_the_shipments() == 0) {
                                    rl_btn.setVisibility(View.VISIBLE);
                                    tv_btn1.setVisibility(View.VISIBLE);
                                    tv_btn1.setText("提醒发货");
                                    tv_btn1.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            tixingfahuo(bean.getId());
                                        }
                                    });
                                } else {
                                    rl_btn.setVisibility(View.GONE);
                                    line2.setVisibility(View.GONE);
                                    viewline8.setVisibility(View.GONE);
                                }
                            }
                            break;
                            // Awaiting receipt: confirm, view logistics, and an extend button that
                            // appears only when getExtended_collect_goods() is 1.
                            case 602: {
                                tv_type.setText("待收货");
                                tv_btn1.setText("确认收货");
                                tv_btn3.setText("查看物流");
                                if (bean.getExtended_collect_goods() == 1) {
                                    tv_btn2.setText("延长收货");
                                    tv_btn2.setVisibility(View.VISIBLE);
                                    tv_btn2.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            yanchangshouhuo(bean.getId());
                                        }
                                    });
                                } else {
                                    tv_btn2.setVisibility(View.GONE);
                                }
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.VISIBLE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Confirming receipt first asks for a password, and
                                        // sureShouHuo is called only from the popup's result
                                        // callback.
                                        InputPwdPop inputPwdPop = new InputPwdPop(getActivity(), new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String pwd) {
                                                sureShouHuo(bean.getId(), pwd);
                                            }
                                        });
                                        inputPwdPop.show();
                                    }
                                });

                                tv_btn3.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        // The goods are copied into a new list so the dedupe below
                                        // can remove entries without changing bean's list; each
                                        // goods entry still has setBaoguostatus(1) set on it.
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        for (int i = 0;i<list.size();i++){
                                            list.get(i).setBaoguostatus(1);
                                        }
                                        // Keeps only the first goods entry for each logistics type
                                        // by scanning later entries from the end and removing
                                        // matches. For types A, A, B: at i=0, j=2 (B) stays and
                                        // j=1 (A) is removed, leaving A, B.
                                        for (int i = 0; i < list.size() - 1; i++) {
                                            for (int j = list.size() - 1; j > i; j--) {
                                                if (list.get(j).getLogistics_type() == list.get(i).getLogistics_type()) {
                                                    list.remove(j);
                                                }
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                            // Awaiting review: one button opens the review screen and the other
                            // opens logistics.
                            case 603: {
                                tv_type.setText("待评价");
                                tv_btn1.setText("去评价");
                                tv_btn2.setText("查看物流");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent2 = new Intent(getActivity(), PostMarketEvaluationActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        // Drops goods marked unevaluable (1). The i-- after a
                                        // removal makes the next element, which has moved into
                                        // slot i, get checked. For [x(1), y(0)]: x is removed, i
                                        // goes to -1 and then 0, and y is checked and kept.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getUnevaluable() == 1) {
                                                list.remove(i);
                                                i--;
                                            }
                                        }
                                        intent2.putParcelableArrayListExtra("list", list);
                                        intent2.putExtra("order_id", bean.getId());
                                        startActivity(intent2);
                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Same logistics dedupe as for awaiting receipt, keeping
                                        // one goods entry per logistics type.
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        for (int i = 0;i<list.size();i++){
                                            list.get(i).setBaoguostatus(1);
                                        }
                                        for (int i = 0; i < list.size() - 1; i++) {
                                            for (int j = list.size() - 1; j > i; j--) {
                                                if (list.get(j).getLogistics_type() == list.get(i).getLogistics_type()) {
                                                    list.remove(j);
                                                }
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                            // Completed: delete asks for confirmation, and the logistics button
                            // opens the deduplicated parcel list.
                            case 604: {
                                tv_type.setText("交易成功");
                                tv_btn1.setText("删除订单");
                                tv_btn2.setText("查看物流");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.VISIBLE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);

                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).askDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                                tv_btn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Same dedupe as above, keeping the first goods entry for
                                        // each logistics type.
                                        Intent intent = new Intent(getActivity(), MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list = new ArrayList<>();
                                        list.addAll(bean.getGoods_list());
                                        for (int i = 0;i<list.size();i++){
                                            list.get(i).setBaoguostatus(1);
                                        }
                                        for (int i = 0; i < list.size() - 1; i++) {
                                            for (int j = list.size() - 1; j > i; j--) {
                                                if (list.get(j).getLogistics_type() == list.get(i).getLogistics_type()) {
                                                    list.remove(j);
                                                }
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list", list);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                            // Closed: only the delete button is shown, behind a confirmation
                            // dialog.
                            case 605: {
                                tv_type.setText("交易关闭");
                                tv_btn1.setText("删除订单");
                                tv_btn1.setVisibility(View.VISIBLE);
                                tv_btn2.setVisibility(View.GONE);
                                tv_btn3.setVisibility(View.GONE);
                                rl_btn.setVisibility(View.VISIBLE);
                                tv_btn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).askDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                            // Any other code shows a fixed unknown-status label and hides the
                            // button bar.
                            default: {
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                            }
                            break;
                        }

                        // Styling runs after the switch because changeTextBg chooses the colours
                        // from each button's current text.
                        changeTextBg(tv_btn1);
                        changeTextBg(tv_btn2);
                        changeTextBg(tv_btn3);

                        // Cleared first because holders are reused; without this, goods rows from
                        // a previously bound order would stay.
                        ll_goods.removeAllViews();
                        // Builds each goods row in code: image on the left, and on the right the
                        // name, a specs line with an optional refund label, and a price line with
                        // the quantity.
                        for (int i = 0; i < bean.getGoods_list().size();  i++) {
                            MarketOrderListBean.ListBean.GoodsListBean goodsBean = bean.getGoods_list().get(i);
                            LinearLayout mainLinearLayout = new LinearLayout(getActivity());
                            // Tapping a goods row opens that product's detail screen, keyed by its
                            // s_id.
                            mainLinearLayout.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View view) {
                                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", goodsBean.getS_id());
                                    startActivity(intent);
                                }
                            });
                            mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            // Horizontal padding of 16dp and vertical padding of 8dp, converted to
                            // pixels with ScreenUtil.dp2px.
                            mainLinearLayout.setPadding(ScreenUtil.dp2px(getActivity(), 16),
                                    ScreenUtil.dp2px(getActivity(), 8), ScreenUtil.dp2px(getActivity(), 16), ScreenUtil.dp2px(getActivity(), 8));
                            mainLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. This one params object
                            // is also given to the text column and both inner lines.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            mainLinearLayout.setLayoutParams(params);
                            ImageView goods_img = new ImageView(getActivity());
                            GlideLoad.GlideLoadImgRadius(goodsBean.getS_cover(), goods_img);
                            // Fixed 90dp by 90dp thumbnail.
                            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                                    ScreenUtil.dp2px(getActivity(), 90), ScreenUtil.dp2px(getActivity(), 90));
                            goods_img.setLayoutParams(imgParams);
                            mainLinearLayout.addView(goods_img);

                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setPadding(ScreenUtil.dp2px(getActivity(), 16), 0, 0, 0);
                            linearLayout.setLayoutParams(params);

                            TextView goods_name = new TextView(getActivity());
                            goods_name.setTextSize(13);
                            goods_name.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            goods_name.setText("" + goodsBean.getS_name());

                            linearLayout.addView(goods_name);

                            LinearLayout childLin2 = new LinearLayout(getActivity());
                            childLin2.setOrientation(LinearLayout.HORIZONTAL);
                            childLin2.setLayoutParams(params);

                            TextView goods_specifications = new TextView(getActivity());
                            goods_specifications.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                            goods_specifications.setTextSize(12);
                            goods_specifications.setTextColor(getActivity().getResources().getColor(R.color.gray));
                            goods_specifications.setText("" + goodsBean.getS_specifications());
                            // Zero width with weight 1 lets the specs text take the leftover
                            // width, which pushes any refund label to the right end.
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1);
                            goods_specifications.setLayoutParams(layoutParams2);
                            childLin2.addView(goods_specifications);
                            // The refund label is added only when the refund status is neither
                            // null nor empty.
                            if (goodsBean.getRefund_status() != null && !goodsBean.getRefund_status().equals("")) {
                                TextView tuikuan_stutas = new TextView(getActivity());
                                tuikuan_stutas.setPadding(0, ScreenUtil.dp2px(getActivity(), 10), 0, 0);
                                tuikuan_stutas.setTextSize(12);
                                tuikuan_stutas.setTextColor(getActivity().getResources().getColor(R.color.orange));
                                tuikuan_stutas.setText("" + goodsBean.getRefund_status());
                                childLin2.addView(tuikuan_stutas);
                            }

                            linearLayout.addView(childLin2);
                            LinearLayout childLin = new LinearLayout(getActivity());
                            childLin.setOrientation(LinearLayout.HORIZONTAL);
                            childLin.setLayoutParams(params);

                            TextView goods_price = new TextView(getActivity());
                            goods_price.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
                            goods_price.setTextSize(14);
                            goods_price.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            goods_price.setText("￥" + goodsBean.getS_price());
                            // Weight 1 again, so the quantity sits at the right end of the price
                            // line.
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, -2, 1);
                            goods_price.setLayoutParams(layoutParams1);

                            childLin.addView(goods_price);
                            TextView goods_number = new TextView(getActivity());
                            goods_number.setPadding(0, ScreenUtil.dp2px(getActivity(), 8), 0, 0);
                            goods_number.setTextSize(14);
                            goods_number.setTextColor(getActivity().getResources().getColor(R.color.black_333));
                            goods_number.setText("×" + goodsBean.getS_number());

                            childLin.addView(goods_number);
                            linearLayout.addView(childLin);
                            mainLinearLayout.addView(linearLayout);
                            ll_goods.addView(mainLinearLayout);
                            // A 4dp white separator goes between goods rows but not after the last
                            // one; three goods give two separators.
                            if (i != bean.getGoods_list().size() - 1) {
                                LinearLayout line = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(getActivity(), 4));
                                line.setLayoutParams(lineparams);
                                line.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                                ll_goods.addView(line);
                            }
                        }
                        // The shop name opens the shop screen for the order's sellid, and the rest
                        // of the row opens the order detail screen.
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                                intent.putExtra("id", bean.getSellid());
                                startActivity(intent);
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), MarketOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });


                    }
                };
            }
        };

        // Row for the refund tab. It shows one goods entry per order and links to refund details
        // by that entry's cid.
        sellServerItemDel = new CreateHolderDelegate<MarketOrderListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_refund_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderListBean.ListBean bean) {
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_btn1 = (TextView) itemView.findViewById(R.id.tv_btn1);


                        tv_name.setText(""+bean.getSell_name());

                        // Only the first goods entry is shown, so each refund row assumes
                        // goods_list has at least one element.
                        MarketOrderListBean.ListBean.GoodsListBean goodsListBean = bean.getGoods_list().get(0);

                        tv_title.setText(""+goodsListBean.getS_name());

                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + goodsListBean.getS_number());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The grey span covers characters 0 to 3, which is the label and its
                        // colon. For "数量：2" the label is grey and the number keeps the view's
                        // colour.
                        builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);

                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价：￥" + goodsListBean.getS_price());
                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The same 0-to-3 span here covers the label but not the "￥" that follows
                        // it, so the currency sign is drawn in the number's colour.
                        builder2.setSpan(colorSpan2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder2);

                        tv_lable.setText(""+goodsListBean.getRefund_status_word_d());

                        GlideLoad.GlideLoadImgRadius(goodsListBean.getS_cover(),iv_img);

                        // Both the button and the whole row open the refund detail screen for this
                        // goods entry's cid.
                        tv_btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MarketRefundDetailsActivity.class);
                                intent.putExtra("cid",goodsListBean.getCid());
                                startActivity(intent);
                            }
                        });

                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
                                intent.putExtra("id", bean.getSellid());
                                startActivity(intent);
                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), MarketRefundDetailsActivity.class);
                                intent.putExtra("cid",goodsListBean.getCid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }
    /**
     * The adapter holds the four delegates; each delegate keeps its own data, and getData fills or
     * clears them directly.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(sellServerItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Requests one page for the current status. Refresh asks for page 1 and replaces the rows;
     * load-more asks for p+1 and appends. Results go to itemDel or to sellServerItemDel for
     * REFUNDCODE, with the empty and failed rows as fallbacks.
     */
    public void getData(boolean isRefresh) {
        if (isRefresh)
            p = 1;
        else
            p++;
        ApiManager.getMarketOrderList(p, rows,status, new OnRequestSubscribe<BaseBean<MarketOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderListBean> data) {
                // A null field means onDestroyView has already unbound the views, so a late
                // response is ignored.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Both placeholder rows are cleared first, so the rest of the callback shows at
                // most one of them.
                noData2.clearAll();
                noData.clearAll();

                MarketOrderListBean marketOrderListBean = data.getData();
                if (marketOrderListBean != null) {
                    bean = marketOrderListBean;
                    if (isRefresh) {
                        // A page with rows enables load-more and replaces the active delegate's
                        // data with it.
                        if (marketOrderListBean.getList() != null && marketOrderListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = marketOrderListBean.getList();
                            if (status != REFUNDCODE) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                        } else {
                            // An empty first page clears the rows, turns off load-more and shows
                            // the no-orders row.
                            if (status != REFUNDCODE) {
                                itemDel.clearAll();
                            } else {
                                sellServerItemDel.clearAll();
                            }
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        // A non-empty next page is appended to itemList, and the whole list is
                        // handed to the delegate again.
                        if (marketOrderListBean.getList() != null && marketOrderListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(marketOrderListBean.getList());
                            if (status != REFUNDCODE) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                            bean.setList(itemList);
                        } else {
                            // An empty next page ends paging by turning off load-more; the
                            // existing rows stay.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A response with no body is treated like an empty first page: rows are
                    // cleared and the no-orders row is shown.
                    if (status != REFUNDCODE) {
                        itemDel.clearAll();
                    } else {
                        sellServerItemDel.clearAll();
                    }
                    noData2.cleanAfterAddData("");

                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The failed row appears only if no load has succeeded yet; later failures only
                // show the toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the increment from a failed load-more so the next pull asks for the same
                // page again. For example, p goes from 3 to 4, the request fails, and p returns to
                // 3.
                if (!isRefresh){
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes any loading dialog shown by the caller or
                // an order action.
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Order actions share one pattern: show the loading dialog, call the API, toast the server
     * message, and reload page one on success. On error only the exception toast is shown.
     */
    private void delOrder(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delMarketOrder(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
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
     * Cancels an unpaid order, then reloads so the row shows its new status.
     */
    private void cancelOrder(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.cancelMarketOrder(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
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
     * Sends the shipment reminder, then reloads so the row reflects the new reminder flag.
     */
    private void tixingfahuo(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.tixingfahuo(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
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
     * Extends the receipt period, then reloads so the row reflects the new extend flag.
     */
    private void yanchangshouhuo(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.yanchangshouhuo(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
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
     * The password comes from InputPwdPop and is passed through to the API with the order id.
     */
    private void sureShouHuo(int id, String pwd) {
        LoadDialog.showDialog(getActivity());
        ApiManager.sureShouHuo(id, pwd, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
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
     * order_id is the numeric order id, and id is the order number string, which is passed as the
     * class_sn. A new window is created on each call and kept in cashierPop for receiveEvent.
     */
    private void showPayWindows(int order_id ,String id, String price) {
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(id);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(2);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; getData's null check relies on this for responses that
        // arrive later.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }
    @Override
    public void onResume() {
        // Each resume reloads page one, so the list picks up changes made in screens opened from
        // it.
        super.onResume();
        getData(true);
    }

    public void refresh() {
        getData(true);
    }

    /**
     * 根据按钮文字设置背景和文字颜色
     *
     * @param textView 操作按钮
     */
    private void changeTextBg(TextView textView) {
        // The colours come from the displayed text, so hidden buttons are styled too. The three
        // listed texts get the green outline, and any other text gets grey.
        if (textView.getText().equals("去付款")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else if (textView.getText().equals("确认收货")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else if (textView.getText().equals("去评价")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        } else {
            textView.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
            textView.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }


    /**
     * Delivered on the main thread, which is needed because the handler changes the cashier
     * window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            // Any exception is swallowed here, including the one raised when no cashier window has
            // been opened yet and cashierPop is still null.
            try {
                int code = entity.getCode();
                switch (code) {
                    // One code calls ctrlWechatPay(1) and the other calls ctrlWechatPay(0); any
                    // other code is ignored.
                    case 17895745: {
                        cashierPop.ctrlWechatPay(1);
                    }
                    break;
                    case 17895746: {
                        cashierPop.ctrlWechatPay(0);
                    }
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

}
