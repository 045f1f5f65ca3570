/*
 * Shows one marketplace order as a single RecyclerView list and lets the buyer act on it from a
 * bottom bar outside that list. initView reads the order id, builds one holder delegate per
 * section and puts them all into one adapter. getData fills the order sections from the
 * order-details request, and getGuessYouLike fills the paged recommendations below them. Binding
 * the header delegate sets up the bottom-bar buttons for the order status; each action method
 * posts a request, broadcasts an EventBus event, and then either refreshes the screen or closes
 * it. The loaded details live in the bean field, which click handlers read when clicked, and the
 * countdown handler and cashier popup are kept in fields so onDestroy and receiveEvent can reach
 * them.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MarketOrderDetailsBean;
import com.sc.qianlian.hanfumen.bean.MarketOrderListBean;
import com.sc.qianlian.hanfumen.bean.ULikeBean;
import com.sc.qianlian.hanfumen.callback.GetPwdCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LabelDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.TimeUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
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

public class MarketOrderDetailsActivity extends BaseActivity {

    /**
     * order_id comes from the launching intent and stays -1 when that extra is absent. p is the
     * 1-based recommendation page last requested, and rows is the page size sent with each
     * request. cityid is passed to the recommendation request unchanged, because nothing in this
     * class assigns it.
     */
    private int order_id,p=1,rows=20,cityid=-1;

    /**
     * Sets the layout and shows the progress indicator, which getData's onFinished later
     * dismisses. It then registers for the EventBus events that receiveEvent handles and binds the
     * annotated fields. initView reads refreshLayout and recycle, which only this bind call sets.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_order_details);
        showProgress();
        EventBusUtil.register(this);
        ButterKnife.bind(this);
    }

    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Single adapter shared by every section delegate; initDel creates it, and each response
     * handler notifies it.
     */
    private BaseAdapter baseAdapter;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Placeholder row shown only when the details request fails before any success; clicking it
     * retries getData.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> topDel;//头布局
    private CreateHolderDelegate<MarketOrderDetailsBean.AddressBean> addressDel;//地址
    private CreateHolderDelegate<String> shopTitleDel;//商家姓名
    private CreateHolderDelegate<MarketOrderDetailsBean.GoodsBean> goodsDel;//商品布局
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> orderDel;//实付金额
    private CreateHolderDelegate<String> msgDel;//信息布局
    private CreateHolderDelegate<MarketOrderDetailsBean.OrderBean> orderSnDel;//订单信息
    private CreateHolderDelegate<String> guessYouTitleDel;//猜你喜欢标题
    private CreateHolderDelegate<ULikeBean.YouLikeBean> guessYouItemDel;//猜你喜欢
    /**
     * Recommendation items shown so far across pages. A refresh replaces it with the response's
     * own list, and a load-more appends to whichever list it holds at that moment.
     */
    private List<ULikeBean.YouLikeBean> list;
    private Context context;
    /**
     * True until the first successful details response. While it is true, a failed request adds
     * the error placeholder as well as showing a toast.
     */
    private boolean isFrist;

    /**
     * Refuses to build the screen without an order id: with -1 the activity finishes and no
     * listener, delegate or request is set up. Otherwise it wires pull-to-refresh and load-more,
     * builds the delegates and adapter, then requests the details and the first page of
     * recommendations.
     */
    @Override
    protected void initView() {
        bar_line.setVisibility(View.GONE);
        context=MarketOrderDetailsActivity.this;
        list=new ArrayList<>();
        isFrist=true;
        // getIntExtra returns -1 when the extra is missing, which is the same value the check
        // below treats as no order.
        order_id=getIntent().getIntExtra("order_id",-1);
        if(order_id==-1){
            // finish does not end this method, so the toast still shows after it; the else branch
            // is simply skipped.
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        }else {
            setTitle("订单详情");
            setBack();
            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout,this);
            // Load-more stays off until a recommendation page comes back non-empty; from then on
            // getGuessYouLike turns it on and off.
            refreshLayout.setEnableLoadMore(false);
            // A pull reloads the details and restarts recommendations from page 1.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData();
                    getGuessYouLike(true);
                    // finishRefresh is called right after the requests start, not in their
                    // callbacks, so the header closes before the responses arrive.
                    refreshLayout.finishRefresh();
                }
            });
            // Load-more asks for the next recommendation page. As with refresh, the footer is
            // finished immediately rather than when the page arrives.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    getGuessYouLike(false);
                    refreshLayout.finishLoadMore();
                }
            });
            // initDel must run before the requests, because getData's callbacks fill the delegates
            // and notify baseAdapter, and initDel creates all of them.
            initDel();
            getData();
            getGuessYouLike(true);
        }
    }

    /**
     * Bottom action bar outside the list. Its three buttons get their text, visibility and click
     * listener from the header delegate's bindView, based on the current order status.
     */
    @Bind(R.id.tv_btn1)
    TextView tvBtn1;
    @Bind(R.id.tv_btn2)
    TextView tvBtn2;
    @Bind(R.id.tv_btn3)
    TextView tvBtn3;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Creates one delegate per section. Each delegate names a layout, a span and a holder whose
     * bindView fills the row from the data given to that delegate. The method then builds
     * baseAdapter from all of them and attaches it to recycle. Delegates that read the bean field
     * when clicked rely on getData having stored it before their rows appear.
     */
    private void initDel() {
        // Error placeholder with span 2. Clicking it shows a loading dialog and repeats only the
        // details request, not the recommendations.
        erroDel=LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(MarketOrderDetailsActivity.this);
                getData();
            }
        });
        // Header row for the order. Besides the status text and countdown, its bindView
        // reconfigures the activity's bottom bar, so the bar changes every time this row is bound,
        // for example after each refresh.
        topDel=new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_details_head;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(itemView) {
                    @Override
                    protected void bindView(final MarketOrderDetailsBean.OrderBean bean) {
                        TextView tv_status=itemView.findViewById(R.id.tv_status);
                        TextView tv_time=itemView.findViewById(R.id.tv_time);
                        LinearLayout ll_bg=itemView.findViewById(R.id.ll_bg);
                        // Status codes 600 to 605 each set up the bar. Any other code skips the
                        // switch and leaves the bar as the previous bind left it, though the
                        // status text below is still updated.
                        switch (bean.getOrder_status()){
                            case 600://待支付
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                tvBtn1.setText("去付款");
                                tvBtn2.setText("取消订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                // Opens the cashier with this row's order_sn and order_z_price,
                                // the same price the amount row shows as payable.
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPayWindows(bean.getOrder_sn(),bean.getOrder_z_price());
                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Cancellation is sent only from the confirmation dialog:
                                        // its button runs cancelOrder and then dismisses
                                        // askDialog.
                                        showDialog("确认取消订单？", "确认", "取消之后本张订单将被关闭，无法发起支付", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                cancelOrder();
                                                askDialog.dismiss();//取消订单
                                            }
                                        });
                                    }
                                });
                                // The old handler's queued messages are cleared before it is
                                // replaced, so an earlier countdown stops posting once a refresh
                                // rebinds this row. onDestroy does the same for the last handler.
                                if(mHandler!=null) mHandler.removeCallbacksAndMessages(null);
                                // The countdown starts from order_payment_countdown and writes
                                // into this row's tv_time.
                                mHandler= TimeUtil.getReturnTime(bean.getOrder_payment_countdown(),tv_time);//倒计时
                                tv_time.setVisibility(View.VISIBLE);
                                break;
                            case 601://待发货
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                tv_time.setVisibility(View.GONE);
                                // The remind button appears only while reminding_the_shipments is
                                // 0. Once that value is non-zero, the whole bar is hidden, and the
                                // buttons keep their earlier text and listeners without being
                                // visible.
                                if(bean.getReminding_the_shipments()==0){
                                    rlBottom.setVisibility(View.VISIBLE);
                                    tvBtn1.setVisibility(View.VISIBLE);
                                    tvBtn1.setText("提醒发货");
                                    tvBtn2.setVisibility(View.GONE);
                                    tvBtn3.setVisibility(View.GONE);
                                    tvBtn1.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            tixingfahuo();
                                        }
                                    });
                                }else {
                                    rlBottom.setVisibility(View.GONE);
                                }
                                break;
                            case 602://待收货
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                // Same handler swap as for status 600, but here it counts down
                                // confirm_countdown instead of the payment countdown.
                                if(mHandler!=null) mHandler.removeCallbacksAndMessages(null);
                                mHandler= TimeUtil.getReturnTime(bean.getConfirm_countdown(),tv_time);//倒计时
                                tv_time.setVisibility(View.VISIBLE);
                                tvBtn1.setText("确认收货");
                                tvBtn3.setText("查看物流");
                                // tvBtn2 is shown only when extended_collect_goods is 1. Otherwise
                                // it is hidden, but changeTextBg below still restyles it from
                                // whatever text it last had.
                                if(bean.getExtended_collect_goods()==1) {
                                    tvBtn2.setVisibility(View.VISIBLE);
                                    tvBtn2.setText("延长收货");
                                    tvBtn2.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            yanchangshouhuo();
                                        }
                                    });
                                }else {
                                    tvBtn2.setVisibility(View.GONE);
                                }
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.VISIBLE);
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming receipt first asks for a password in
                                        // InputPwdPop. sureShouHuo runs only from its result
                                        // callback, using the entered string.
                                        InputPwdPop inputPwdPop=new InputPwdPop(MarketOrderDetailsActivity.this, new GetPwdCallBack() {
                                            @Override
                                            public void onResult(String pwd) {
                                                sureShouHuo(pwd);
                                            }
                                        });
                                        inputPwdPop.show();
                                    }
                                });
                                // Builds the package list for the logistics screen from the goods
                                // of the loaded details, keeping only the first item of each
                                // logistics_type, and passes it along with order_id.
                                tvBtn3.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent=new Intent(MarketOrderDetailsActivity.this,MarketOrderLogisticsActivity.class);
                                        // The local list and the loop's bean hide the activity
                                        // fields of the same names, so the loaded details are
                                        // reached through MarketOrderDetailsActivity.this.bean.
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list=new ArrayList<>();
                                        for (int i=0;i<MarketOrderDetailsActivity.this.bean.getGoods().size();i++){
                                            MarketOrderDetailsBean.GoodsBean goods=MarketOrderDetailsActivity.this.bean.getGoods().get(i);
                                            MarketOrderListBean.ListBean.GoodsListBean bean=new MarketOrderListBean.ListBean.GoodsListBean();
                                            bean.setCid(goods.getCid());
                                            bean.setS_cover(goods.getS_cover());
                                            bean.setS_name(goods.getS_name());
                                            bean.setS_specifications(goods.getS_specifications());
                                            bean.setS_number(goods.getS_number());
                                            bean.setS_type(goods.getS_type());
                                            bean.setS_price(goods.getS_price());
                                            bean.setS_id(goods.getS_id());
                                            bean.setLogistics_type(goods.getLogistics_type());
                                            // Every entry sent to the logistics screen is marked
                                            // with baoguostatus 1.
                                            bean.setBaoguostatus(1);
                                            // Deduplication by logistics_type: for goods whose
                                            // types are 1, 1, 2, the list ends with two entries,
                                            // the first goods item and the third. The empty-list
                                            // branch adds directly; the scan would find no match
                                            // there anyway, so both branches give the same result.
                                            if(list.size()>0){//有商品
                                                //每种物流只保留一件商品
                                                boolean hasSameType=false;
                                                for (int j=0;j<list.size();j++){
                                                    if(list.get(j).getLogistics_type()==bean.getLogistics_type()){
                                                        hasSameType=true;
                                                        break;
                                                    }
                                                }
                                                if(!hasSameType){
                                                    list.add(bean);
                                                }
                                            }else {
                                                list.add(bean);
                                            }
                                        }
                                        // The list travels as a parcelable array list extra, which
                                        // requires GoodsListBean to be Parcelable.
                                        intent.putParcelableArrayListExtra("list",list);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 603://已收货
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                tv_time.setVisibility(View.GONE);
                                tvBtn1.setText("去评价");
                                tvBtn2.setText("查看物流");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                // Evaluation takes only goods whose unevaluable flag is 0, with no
                                // grouping by logistics and no logistics fields copied. If no
                                // goods qualify, the list extra is empty.
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(MarketOrderDetailsActivity.this,PostMarketEvaluationActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list=new ArrayList<>();
                                        for (int i=0;i<MarketOrderDetailsActivity.this.bean.getGoods().size();i++){
                                            MarketOrderDetailsBean.GoodsBean goods=MarketOrderDetailsActivity.this.bean.getGoods().get(i);
                                            if(goods.getUnevaluable()==0){
                                                MarketOrderListBean.ListBean.GoodsListBean bean=new MarketOrderListBean.ListBean.GoodsListBean();
                                                bean.setCid(goods.getCid());
                                                bean.setS_cover(goods.getS_cover());
                                                bean.setS_name(goods.getS_name());
                                                bean.setS_specifications(goods.getS_specifications());
                                                bean.setS_number(goods.getS_number());
                                                bean.setS_type(goods.getS_type());
                                                bean.setS_price(goods.getS_price());
                                                bean.setS_id(goods.getS_id());
                                                list.add(bean);
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list",list);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                // Same logistics list as for status 602: one entry per
                                // logistics_type, each with baoguostatus 1, plus order_id.
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        Intent intent=new Intent(MarketOrderDetailsActivity.this,MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list=new ArrayList<>();
                                        for (int i=0;i<MarketOrderDetailsActivity.this.bean.getGoods().size();i++){
                                            MarketOrderDetailsBean.GoodsBean goods=MarketOrderDetailsActivity.this.bean.getGoods().get(i);
                                            MarketOrderListBean.ListBean.GoodsListBean bean=new MarketOrderListBean.ListBean.GoodsListBean();
                                            bean.setCid(goods.getCid());
                                            bean.setS_cover(goods.getS_cover());
                                            bean.setS_name(goods.getS_name());
                                            bean.setS_specifications(goods.getS_specifications());
                                            bean.setS_number(goods.getS_number());
                                            bean.setS_type(goods.getS_type());
                                            bean.setS_price(goods.getS_price());
                                            bean.setS_id(goods.getS_id());
                                            bean.setLogistics_type(goods.getLogistics_type());
                                            bean.setBaoguostatus(1);
                                            if(list.size()>0){//有商品
                                                //每种物流只保留一件商品
                                                boolean hasSameType=false;
                                                for (int j=0;j<list.size();j++){
                                                    if(list.get(j).getLogistics_type()==bean.getLogistics_type()){
                                                        hasSameType=true;
                                                        break;
                                                    }
                                                }
                                                if(!hasSameType){
                                                    list.add(bean);
                                                }
                                            }else {
                                                list.add(bean);
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list",list);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            // Status 604 offers logistics on tvBtn1 and deletion on tvBtn2, and
                            // tvBtn3 is hidden.
                            case 604:
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                tv_time.setVisibility(View.GONE);
                                tvBtn1.setText("查看物流");
                                tvBtn2.setText("删除订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.VISIBLE);
                                tvBtn3.setVisibility(View.GONE);
                                // Same one-per-logistics_type package list as the other logistics
                                // buttons.
                                tvBtn1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(MarketOrderDetailsActivity.this,MarketOrderLogisticsActivity.class);
                                        ArrayList<MarketOrderListBean.ListBean.GoodsListBean> list=new ArrayList<>();
                                        for (int i=0;i<MarketOrderDetailsActivity.this.bean.getGoods().size();i++){
                                            MarketOrderDetailsBean.GoodsBean goods=MarketOrderDetailsActivity.this.bean.getGoods().get(i);
                                            MarketOrderListBean.ListBean.GoodsListBean bean=new MarketOrderListBean.ListBean.GoodsListBean();
                                            bean.setCid(goods.getCid());
                                            bean.setS_cover(goods.getS_cover());
                                            bean.setS_name(goods.getS_name());
                                            bean.setS_specifications(goods.getS_specifications());
                                            bean.setS_number(goods.getS_number());
                                            bean.setS_type(goods.getS_type());
                                            bean.setS_price(goods.getS_price());
                                            bean.setS_id(goods.getS_id());
                                            bean.setLogistics_type(goods.getLogistics_type());
                                            bean.setBaoguostatus(1);
                                            if(list.size()>0){//有商品
                                                //每种物流只保留一件商品
                                                boolean hasSameType=false;
                                                for (int j=0;j<list.size();j++){
                                                    if(list.get(j).getLogistics_type()==bean.getLogistics_type()){
                                                        hasSameType=true;
                                                        break;
                                                    }
                                                }
                                                if(!hasSameType){
                                                    list.add(bean);
                                                }
                                            }else {
                                                list.add(bean);
                                            }
                                        }
                                        intent.putParcelableArrayListExtra("list",list);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }
                                });
                                tvBtn2.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        // Deletion waits for confirmation. On success, delOrder
                                        // closes this activity instead of refreshing it.
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder();
                                                askDialog.dismiss();//删除订单
                                            }
                                        });
                                    }
                                });
                                break;
                            // Status 605 shows only a delete button, confirmed through the same
                            // dialog as for 604.
                            case 605:
                                ll_bg.setBackgroundResource(R.mipmap.icon_mine_bg);
                                tv_time.setVisibility(View.GONE);
                                tvBtn1.setText("删除订单");
                                rlBottom.setVisibility(View.VISIBLE);
                                tvBtn1.setVisibility(View.VISIBLE);
                                tvBtn2.setVisibility(View.GONE);
                                tvBtn3.setVisibility(View.GONE);
                                tvBtn1.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                        showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                delOrder();
                                                askDialog.dismiss();//删除订单
                                            }
                                        });
                                    }
                                });
                                break;
                        }
                        // Appending an empty string turns a null status string into the text
                        // "null" instead of passing null to setText.
                        tv_status.setText(bean.getOrder_status_str()+"");
                        // Styling runs after the switch because changeTextBg picks colors from
                        // each button's current text, including buttons that this status hides.
                        changeTextBg(tvBtn1);
                        changeTextBg(tvBtn2);
                        changeTextBg(tvBtn3);
                    }
                };
            }
        };
        // Address row with span 2. The arrow is hidden, so the row only displays the consignee
        // name, phone and address. getData fills it only when the details contain an address.
        addressDel=new CreateHolderDelegate<MarketOrderDetailsBean.AddressBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_address;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderDetailsBean.AddressBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.AddressBean bean) {
                        LinearLayout ll_address=itemView.findViewById(R.id.ll_address);
                        TextView tv_name=itemView.findViewById(R.id.tv_name);
                        TextView tv_phone=itemView.findViewById(R.id.tv_phone);
                        TextView tv_address=itemView.findViewById(R.id.tv_address);

                        ImageView iv_arrow=itemView.findViewById(R.id.iv_arrow);
                        iv_arrow.setVisibility(View.GONE);
                        ll_address.setVisibility(View.VISIBLE);
                        tv_name.setText("收货人："+bean.getMail_name());
                        tv_phone.setText(bean.getMail_mobile()+"");
                        tv_address.setText("收货地址："+bean.getMail_address());
                    }
                };
            }
        };
        // Seller row: it is bound with the seller's name, while its click opens the shop using
        // sellid, read from the bean field at click time.
        shopTitleDel=new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 2;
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
                        TextView textView=itemView.findViewById(R.id.tv_name);
                        textView.setText(str+"");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                IntentManage.startShopDetailsActivity(MarketOrderDetailsActivity.this,bean.getOrder().getSellid());
                            }
                        });
                    }
                };
            }
        };
        // One row per goods item. The refund label, the refund button and the row click each
        // depend on flags of that item.
        goodsDel=new CreateHolderDelegate<MarketOrderDetailsBean.GoodsBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderDetailsBean.GoodsBean>(itemView) {
                    @Override
                    protected void bindView(final MarketOrderDetailsBean.GoodsBean bean) {
                        ImageView iv_img=itemView.findViewById(R.id.iv_img);
                        TextView tv_name=itemView.findViewById(R.id.tv_name);
                        TextView tv_refund_stutas=itemView.findViewById(R.id.tv_refund_stutas);
                        TextView tv_refund=itemView.findViewById(R.id.tv_refund);
                        TextView tv_satisfaction=itemView.findViewById(R.id.tv_satisfaction);
                        TextView tv_price=itemView.findViewById(R.id.tv_price);
                        TextView tv_number=itemView.findViewById(R.id.tv_number);

                        GlideLoad.GlideLoadImgRadius(bean.getS_cover(),iv_img);//商品封面
                        tv_name.setText(bean.getS_name());
                        tv_satisfaction.setText(bean.getS_specifications()+"");
                        tv_price.setText("￥"+bean.getS_price());
                        tv_number.setText("×"+bean.getS_number());
                        //是否售后
                        if(bean.getRefund_status()==null || bean.getRefund_status().equals("")){
                            tv_refund_stutas.setVisibility(View.GONE);
                        }else {
                            tv_refund_stutas.setText(bean.getRefund_status()+"");
                            tv_refund_stutas.setVisibility(View.VISIBLE);
                        }
                        // refund_button 1 opens the refund-type screen and 2 opens the refund
                        // details; any other value hides the button.
                        if(bean.getRefund_button()==1){//申请售后
                            tv_refund.setText("退款");
                            tv_refund.setVisibility(View.VISIBLE);
                            tv_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(MarketOrderDetailsActivity.this, ChooseRefundTypeActivity.class);
                                    // The whole goods item is passed as the extra, while the
                                    // refund-details screen below gets only the cid.
                                    intent.putExtra("bean",bean);
                                    startActivity(intent);
                                }
                            });
                        }else if(bean.getRefund_button()==2){//退款详情
                            tv_refund.setText("退款详情");
                            tv_refund.setVisibility(View.VISIBLE);
                            tv_refund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(MarketOrderDetailsActivity.this, MarketRefundDetailsActivity.class);
                                    intent.putExtra("cid",bean.getCid());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            tv_refund.setVisibility(View.GONE);
                        }
                        // Items whose is_commodity_Invalid is 4 open NotAliveActivity with
                        // intenttype 2. All others open the goods details with s_id as class_id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                if (bean.getIs_commodity_Invalid() == 4) {//已失效
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, NotAliveActivity.class);
                                    intent.putExtra("intenttype",2);//商品已失效
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MarketOrderDetailsActivity.this, GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", bean.getS_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }
        };
        // Amount row. The label reads one way for status 600 and another for every other status.
        // Each price is shown after the currency sign exactly as the bean returns it.
        orderDel=new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_details_order;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderDetailsBean.OrderBean bean) {
                        TextView tv_all_price=itemView.findViewById(R.id.tv_all_price);
                        TextView tv_yunfei=itemView.findViewById(R.id.tv_yunfei);
                        TextView tv_order_all_price=itemView.findViewById(R.id.tv_order_all_price);
                        TextView tv_should_price=itemView.findViewById(R.id.tv_should_price);
                        TextView tv_type=itemView.findViewById(R.id.tv_type);
                        TextView tv_discount=itemView.findViewById(R.id.tv_discount);
                        if (bean.getOrder_status()!=600) {
                            tv_type.setText("实付款");
                        }else {
                            tv_type.setText("需付款");
                        }
                        tv_all_price.setText("￥"+bean.getOrder_original_price());
                        tv_yunfei.setText("￥"+bean.getOrder_express_price());
                        tv_order_all_price.setText("￥"+bean.getOrder_total_price());
                        tv_should_price.setText("￥"+bean.getOrder_z_price());
                        tv_discount.setText("￥"+bean.getOrder_favorable_price());
                    }
                };
            }
        };
        // Contact row: getData binds it with an empty string and shows nothing from that string.
        // Both click handlers read the seller fields from the bean field when clicked.
        msgDel=new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 2;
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
                        RelativeLayout rl_msg=itemView.findViewById(R.id.rl_msg);//消息
                        RelativeLayout rl_call=itemView.findViewById(R.id.rl_call);//电话
                        rl_msg.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Chat opens directly with sell_name, sellid, sell_head and
                                // sell_im. Unlike the call button below, it makes no login check.
                                IntentManage.startChatActivity(context,
                                        bean.getOrder().getSell_name(),bean.getOrder().getSellid(),
                                        bean.getOrder().getSell_head(),
                                        bean.getOrder().getSell_im());
                            }
                        });
                        rl_call.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Logged-out users are sent to login. Logged-in users confirm in a
                                // dialog, and only that dialog's button reaches callUser.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(MarketOrderDetailsActivity.this);
                                } else {
                                    showDialog("是否拨打商家电话？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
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
        // Order-info row: payment time is shown for every status except 600, and the copy button
        // puts order_sn on the clipboard.
        orderSnDel=new CreateHolderDelegate<MarketOrderDetailsBean.OrderBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderDetailsBean.OrderBean>(itemView) {
                    @Override
                    protected void bindView(final MarketOrderDetailsBean.OrderBean bean) {
                        TextView tv_sn=itemView.findViewById(R.id.tv_sn);
                        TextView tv_time=itemView.findViewById(R.id.tv_time);
                        TextView tv_pay_time=itemView.findViewById(R.id.tv_pay_time);
                        TextView tv_copy=itemView.findViewById(R.id.tv_copy);
                        if(bean.getOrder_status()!=600){
                            tv_pay_time.setVisibility(View.VISIBLE);
                            tv_pay_time.setText("付款时间："+bean.getOrder_pay_timt());
                        }else {
                            tv_pay_time.setVisibility(View.GONE);
                        }
                        tv_sn.setText("订单编号："+bean.getOrder_sn());
                        tv_time.setText("创建时间："+bean.getOrder_purchase_time());
                        tv_copy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // setText on android.content.ClipboardManager replaces whatever
                                // the clipboard held with the order number.
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cm.setText(bean.getOrder_sn()+"");
                                NToast.show("复制成功！");
                            }
                        });
                    }
                };
            }
        };
        // Title row for recommendations with span 2. It is filled only when a recommendation page
        // has items.
        guessYouTitleDel=LabelDel.crate(2);
        // Recommendation card with span 1, half the span of every other row in this list.
        guessYouItemDel=new CreateHolderDelegate<ULikeBean.YouLikeBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ULikeBean.YouLikeBean>(itemView) {
                    @Override
                    protected void bindView(final ULikeBean.YouLikeBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);//商品图片
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);//标题
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);//标签
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);//发货地
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);//价格
                        // Sizing is applied on every bind, before the image load starts, so
                        // recycled cards get the same image dimensions again.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg,2);//图片尺寸
                        ViewUtil.setWidthIsHeight(ivImg);//图片尺寸正方形
                        // The id and image URL are copied to finals for the click listener. The
                        // image URL is passed as transitionName, and jid is read from bean when
                        // the card is clicked.
                        final int class_id = bean.getId();
                        final String transitionName = bean.getImg_one();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        tvTitle.setText(bean.getTitle() + "");
                        tvLikeCount.setText(bean.getPlace_of_delivery() + "");
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        tvLable.setText(bean.getNickname() + "");
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                //跳转到浏览商品详情
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("transitionName", transitionName);
                                intent.putExtra("jid",bean.getJid());
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        // The adapter is built only after every delegate exists, because createAdapter injects
        // each of them.
        baseAdapter=createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the ten delegates in a fixed sequence, starting with the error placeholder, and
     * hands recycle to BaseAdapter.setLayoutManager. The span sizes returned above are counted
     * against whatever layout manager that call sets.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter=BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(addressDel);
        baseAdapter.injectHolderDelegate(shopTitleDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(orderDel);
        baseAdapter.injectHolderDelegate(msgDel);
        baseAdapter.injectHolderDelegate(orderSnDel);
        baseAdapter.injectHolderDelegate(guessYouTitleDel);
        baseAdapter.injectHolderDelegate(guessYouItemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Last successful order details. It stays null until getData first succeeds, and the click
     * handlers and every action method read their order fields from it.
     */
    private MarketOrderDetailsBean bean;
    /**
     * Requests the details and hands each section its new data. A section whose part of the
     * response is null is not touched, so it keeps what it held. For example, if a refresh returns
     * goods but no address, the address delegate is not called.
     */
    private void getData(){
        ApiManager.getMarketOrderDetails(order_id, new OnRequestSubscribe<BaseBean<MarketOrderDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<MarketOrderDetailsBean> data) {
                // Any success clears isFrist and the error placeholder, so later failures only
                // show a toast.
                isFrist=false;
                erroDel.clearAll();
                if(data.getData()!=null){
                    bean=data.getData();
                    // Five sections come from the order object: header, seller name, amounts, the
                    // contact row (with an empty string) and order info.
                    if(bean.getOrder()!=null) {
                        topDel.cleanAfterAddData(bean.getOrder());
                        shopTitleDel.cleanAfterAddData(bean.getOrder().getSell_name());
                        orderDel.cleanAfterAddData(bean.getOrder());
                        msgDel.cleanAfterAddData("");
                        orderSnDel.cleanAfterAddData(bean.getOrder());
                    }
                    if(bean.getAddress()!=null){
                        addressDel.cleanAfterAddData(bean.getAddress());
                    }
                    if(bean.getGoods()!=null) {
                        goodsDel.cleanAfterAddAllData(bean.getGoods());
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The placeholder row is added only before the first success. After data has been
                // shown, a failed refresh keeps the old rows and only reports the error.
                if(isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // The error is reported through NToast on every failure, first load or not.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Loads a page of recommendations: true restarts at page 1 and replaces the list, false asks
     * for the next page and appends. Example: after a refresh p is 1, and two load-mores request
     * pages 2 and 3. If page 3 fails, p goes back to 2, so the next load-more asks for page 3
     * again.
     */
    private void getGuessYouLike(final boolean isRefresh){
        if(isRefresh){
            p=1;
        }else {
            p++;
        }
        ApiManager.getMarketOrdeRecommended(p, rows, cityid, new OnRequestSubscribe<BaseBean<ULikeBean>>() {
            @Override
            public void onSuccess(BaseBean<ULikeBean> data) {
                if(data.getData()!=null){
                    ULikeBean uLikeBean=data.getData();
                    // Only a non-empty page shows the title and enables load-more. The whole
                    // accumulated list is then given to the item delegate again, not just the new
                    // page.
                    if(uLikeBean.getYou_like()!=null && uLikeBean.getYou_like().size()>0){
                        guessYouTitleDel.cleanAfterAddData("猜你喜欢");
                        refreshLayout.setEnableLoadMore(true);
                        if(isRefresh){
                            // On refresh, the list field becomes the response's own list object,
                            // and later pages are appended to that object.
                            list=uLikeBean.getYou_like();
                        }else {
                            list.addAll(uLikeBean.getYou_like());
                        }
                        guessYouItemDel.cleanAfterAddAllData(list);
                    }else {
                        // An empty first page removes the title and the items. An empty later page
                        // keeps what is shown and turns off load-more, which marks the end of the
                        // pages.
                        if (isRefresh){
                            guessYouTitleDel.clearAll();
                            guessYouItemDel.clearAll();
                        }else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // The adapter is notified after every success, even when the data was null and no
                // delegate changed.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // A failed load-more undoes its page increment. A failed refresh leaves p at 1.
                if (!isRefresh) p--;
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the dialer prefilled with the seller's number; ACTION_DIAL does not place the call
     * itself. A null or empty number shows a toast instead and starts nothing.
     */
    private void callUser() {
        if(bean.getOrder().getSell_mobile()==null || bean.getOrder().getSell_mobile().equals("")){
            NToast.show("未公开联系方式");
            return;
        }
        // The number is appended after tel: as given, with no formatting.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getOrder().getSell_mobile()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Deletes the order using the order_id from the loaded details. On success it toasts the
     * server message, broadcasts event 17895720 and closes this screen. On failure the screen
     * stays open and the error is shown.
     */
    private void delOrder(){
        showProgress();
        ApiManager.delMarketOrder(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895720));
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
     * Sends the shipping-reminder request for the loaded order. On success it broadcasts the same
     * event code as deletion and refreshes, which rebinds the header from the updated
     * reminding_the_shipments value.
     */
    private void tixingfahuo(){
        showProgress();
        ApiManager.tixingfahuo(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895720));
                // autoRefresh triggers the refresh listener set in initView, which reloads both
                // the details and the recommendations.
                refreshLayout.autoRefresh();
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
     * Cancels the loaded order and refreshes on success. It broadcasts 17895721, which this
     * activity's own receiveEvent also answers with autoRefresh, so the refresh may be requested
     * twice.
     */
    private void cancelOrder(){
        showProgress();
        ApiManager.cancelMarketOrder(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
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
     * Extends the receipt period using the same pattern: request by order_id, toast, broadcast
     * 17895721 and refresh.
     */
    private void yanchangshouhuo(){
        showProgress();
        ApiManager.yanchangshouhuo(bean.getOrder().getOrder_id(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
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
     * Confirms receipt with the password entered in InputPwdPop. The server's reply decides the
     * outcome, and on success the refresh rebinds the header from the new status.
     */
    private void sureShouHuo(String pwd){
        showProgress();
        ApiManager.sureShouHuo(bean.getOrder().getOrder_id(),pwd, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                NToast.show(data.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895721));
                refreshLayout.autoRefresh();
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
     * Latest cashier popup. receiveEvent forwards pay-result codes to it, and it stays null until
     * the pay button has been used.
     */
    private CashierPop cashierPop;
    /**
     * Builds a fresh popup on every call and configures it: id as class_sn, the price string,
     * useMd5str(2) and this screen's order_id. It then shows the popup, and the field points to
     * this newest one.
     */
    private void showPayWindows(String id, String price){
        cashierPop=new CashierPop(this);
        cashierPop.setClass_sn(id);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(2);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * Countdown handler returned by TimeUtil for the header row. It is replaced on each header
     * bind and cleared in onDestroy.
     */
    private Handler mHandler;
    /**
     * Clears queued countdown messages and drops the handler, unregisters from EventBus so no
     * further events reach this screen, and releases the bound views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Events are handled on the main thread. Three codes trigger a pull refresh and two are
     * forwarded to the cashier popup. Any exception is swallowed, such as a NullPointerException
     * when no popup has been created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)// 在 ui 线程执行
    public void receiveEvent(Event entity) {
        if(entity != null) {
            try {
                switch (entity.getCode()) {
                    case 17895704:
                        refreshLayout.autoRefresh();
                        break;
                    case 17895721:
                        refreshLayout.autoRefresh();
                        break;
                    case 17895728:
                        refreshLayout.autoRefresh();
                        break;
                    case 17895745:
                        cashierPop.ctrlWechatPay(1);
                        break;
                    case 17895746:
                        cashierPop.ctrlWechatPay(0);
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The three labels set for paying, confirming receipt and evaluating get the green outline and
     * green text. Any other label, including an empty one, gets the gray style. Example: for
     * status 600, tvBtn1 turns green and tvBtn2, the cancel button, turns gray.
     */
    private void changeTextBg(TextView textView){
        if(textView.getText().equals("去付款")){
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        }else if(textView.getText().equals("确认收货")){
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        }else if(textView.getText().equals("去评价")){
            textView.setBackgroundResource(R.drawable.bg_stroke_green_radius20);
            textView.setTextColor(getResources().getColor(R.color.green));
        }else {
            textView.setBackgroundResource(R.drawable.bg_stroke_gray_radius20);
            textView.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }
}
