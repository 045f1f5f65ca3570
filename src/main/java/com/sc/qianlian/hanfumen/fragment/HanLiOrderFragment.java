/*
 * Shows a paged list of orders for one status tab, with pull-to-refresh, load-more and an action
 * button on each order. The tab number given to create becomes the status that getData sends with
 * each request. getData fills one of two row delegates, while two empty-state delegates cover a
 * failed first load and an empty result; all four share one adapter. Row buttons open payment,
 * coupon-code, evaluation or detail screens, or confirm a delete or refund cancel, and a
 * successful delete or cancel reloads page one. Payment results arrive as EventBus events and are
 * passed to the last cashier window that was opened.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.HanLiCodeDetailsActivity;
import com.sc.qianlian.hanfumen.activity.HanliOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.PostClassEvaluationActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.HanLiOrderListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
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

public class HanLiOrderFragment extends LazyLoadFragment {

    /**
     * Status sent with every list request. initView overwrites it from the "type" argument before
     * the first request.
     */
    private int status = 1;
    /**
     * True until the first successful response. While it is true, a failed request shows the retry
     * row instead of leaving the list as it is.
     */
    private boolean isFrist;
    /**
     * Latest non-null response. After a load-more, its list is replaced by the accumulated
     * itemList.
     */
    private HanLiOrderListBean bean;
    /**
     * Rows loaded so far across pages. After a refresh this is the response's own list object, and
     * load-more appends to it in place.
     */
    private List<HanLiOrderListBean.ListBean> itemList;
    private CreateHolderDelegate<HanLiOrderListBean.ListBean> itemDel;
    private CreateHolderDelegate<HanLiOrderListBean.ListBean> sellServerItemDel;
    /**
     * Retry row, shown only when a request fails before anything has loaded.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result row, shown when a refresh returns no orders or no data body.
     */
    private CreateHolderDelegate<String> noData2;
    public BaseAdapter baseAdapter;

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    /**
     * Current page, starting at 1, and rows is the page size sent with each request. Example: a
     * refresh sets p to 1, and two later load-mores request pages 2 and 3 with 20 rows each.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Last window opened by showPayWindows; receiveEvent passes payment results to it.
     */
    private CashierPop cashierPop;
    /**
     * Tab number that initView maps to status 8, and status 8 selects the refund-only row
     * delegate.
     */
    private int fragmentSize = 4;



    /**
     * Puts the tab number under "type" in the arguments bundle. initView reads the arguments
     * directly, so the fragment should be built through this method.
     */
    public static Fragment create(int type) {
        HanLiOrderFragment fragment = new HanLiOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadData() {



    }

    @Override
    protected int initLayoutRes() {
        // Registers for EventBus here so that receiveEvent can get payment results; onDestroyView
        // unregisters.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        recycle.setBackgroundColor(Color.TRANSPARENT);
        showView.setVisibility(View.GONE);
        // Example: create(4) gives 4, which equals fragmentSize and becomes 8; create(2) stays 2;
        // a bundle without the key gives -1.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) status = 8;

        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns a non-empty page, so an empty or failed
        // first load cannot ask for page 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed as soon as the request is started, not when its response
                // arrives.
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
        // The delegates and adapter must exist before getData runs, because its callbacks write
        // into them.
        iniDel();
        getData(true);


    }

    private void iniDel() {
        itemList = new ArrayList<>();

        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The retry click shows the loading dialog and calls autoRefresh, which runs the
                // refresh listener and reloads page 1. getData's onFinished then closes the
                // dialog.
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "您还没有相关订单呢~");


        // Row for every status other than 8. It fills image, seller, goods name, quantity and
        // total, then picks a status label and at most one action button from the order status.
        itemDel = new CreateHolderDelegate<HanLiOrderListBean.ListBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(HanLiOrderListBean.ListBean bean) {
                        // Views are looked up and click listeners are set on every bind, so each
                        // listener uses the bean bound most recently to this holder.
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText("" + bean.getSell_name());
                        tv_title.setText("" + bean.getGoods_name());
                        // The grey span covers only the three-character label "数量：". Example: num
                        // 2 shows "数量：2" with just the label grey.
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);
                        // The prefix "总价：￥" has four characters but the span ends at 3, so the
                        // currency sign keeps the text's own colour along with the amount.
                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder2.setSpan(redSpan1, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder2);

                        // Statuses 0 to 5 show the button with matching text. Statuses 6 and 7,
                        // and any value not listed, hide it, so the button's listener only handles
                        // 0 to 5.
                        switch (bean.getStatus()) {
                            case 0:
                                tv_type.setText("待付款");
                                tv_btn.setText("去付款");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tv_type.setText("待使用");
                                tv_btn.setText("查看券码");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tv_type.setText("交易完成");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                tv_type.setText("交易关闭");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7:
                                tv_type.setText("退款失败");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }

                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                            }
                        });
                        // A tap elsewhere on the row opens the order details screen with this
                        // order's id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), HanliOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // Reads the status at click time; the cases match the button texts
                                // set above.
                                switch (bean.getStatus()) {
                                    case 0://去付款
                                        // Opens a new cashier window with the numeric id, the
                                        // order number and the price.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getPrice());
                                        break;

                                    case 1://查看卷码
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), HanLiCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                        break;
                                    case 2://去评价
                                        Intent intent2 = new Intent(getActivity(), PostClassEvaluationActivity.class);
                                        intent2.putExtra("order_id", bean.getId());
                                        intent2.putExtra("imgUrl", bean.getGoods_cover());
                                        startActivity(intent2);
                                        break;
                                    // The delete runs only after confirmation: the confirm click
                                    // starts the request, then closes the activity's ask dialog.
                                    // The cast assumes the host activity is a BaseActivity.
                                    case 3://删除订单
                                        ((BaseActivity) getActivity()).showDialog
                                                ("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        delOrder(bean.getId());
                                                        ((BaseActivity) getActivity()).askDialog.dismiss();
                                                    }
                                                });
                                        break;
                                    // Closed orders use the same confirm-then-delete flow as
                                    // completed ones.
                                    case 4://删除订单
                                        ((BaseActivity) getActivity()).showDialog
                                                ("确认删除订单？", "确认", "删除之后本张订单将不列表显示", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        delOrder(bean.getId());
                                                        ((BaseActivity) getActivity()).askDialog.dismiss();
                                                    }
                                                });
                                        break;
                                    // The confirm click starts the refund cancel, then closes the
                                    // ask dialog.
                                    case 5://撤销退款
                                        ((BaseActivity) getActivity()).showDialog
                                                ("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        cancelRefund(bean.getId());
                                                        ((BaseActivity) getActivity()).askDialog.dismiss();
                                                    }
                                                });
                                        break;
                                }
                            }
                        });


                    }


                };
            }


        };

        // Row used when status is 8. It has the same layout and fields, but only refund states 5
        // to 7 get labels, and only 5 shows a button (cancel refund).
        sellServerItemDel = new CreateHolderDelegate<HanLiOrderListBean.ListBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HanLiOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(HanLiOrderListBean.ListBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText("" + bean.getSell_name());
                        tv_title.setText("" + bean.getGoods_name());
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);
                        // Here the prefix "总价" has two characters with no colon or currency sign,
                        // so the span ends at 2.
                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价" + bean.getPrice());
                        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder2.setSpan(redSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder2);

                        switch (bean.getStatus()) {
                            case 5:
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7:
                                tv_type.setText("退款失败");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            default:
                                tv_type.setText("未知状态");
                                rl_btn.setVisibility(View.GONE);
                                break;
                        }
                        tv_name.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {

                            }
                        });
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), HanliOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                switch (bean.getStatus()) {
                                    case 5://撤销退款
                                        ((BaseActivity) getActivity()).showDialog
                                                ("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                                    @Override
                                                    public void singleClick(View view) {
                                                        cancelRefund(bean.getId());
                                                        ((BaseActivity) getActivity()).askDialog.dismiss();
                                                    }
                                                });
                                        break;
                                }
                            }
                        });
                    }
                };
            }


        };



        // Kept in a field so that getData's callbacks can notify it after changing delegate data.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        // All four delegates are injected once. getData changes what is shown by filling or
        // clearing each delegate's data and then notifying the adapter.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(sellServerItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    /**
     * Fetches one page for the current status. A refresh resets p to 1 and replaces the rows; a
     * load-more advances p and appends. Only one of the two row delegates gets data, chosen by
     * whether status is 8.
     */
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHanLiOrderList(status, p, rows, new OnRequestSubscribe<BaseBean<HanLiOrderListBean>>() {
            @Override
            public void onSuccess(BaseBean<HanLiOrderListBean> data) {
                // The response can arrive after onDestroyView has unbound the views and nulled
                // refreshLayout. In that case the callback changes nothing.
                if (refreshLayout == null) return;
                isFrist = false;
                // Both empty-state rows are cleared on every success, so an earlier retry or empty
                // row disappears once data comes back.
                noData2.clearAll();
                noData.clearAll();
                HanLiOrderListBean activityOrderListBean = data.getData();

                if (activityOrderListBean != null) {
                    bean = activityOrderListBean;
                    if (isRefresh) {
                        if (activityOrderListBean.getList() != null && activityOrderListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = activityOrderListBean.getList();
                            if (status != 8) itemDel.cleanAfterAddAllData(itemList);
                            else sellServerItemDel.cleanAfterAddAllData(itemList);
                        } else {
                            // Empty first page: old rows are removed, load-more is turned off and
                            // the empty-state row is shown.
                            if (status != 8) itemDel.clearAll();
                            else sellServerItemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (activityOrderListBean.getList() != null && activityOrderListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // Appends the page, then hands the whole list to the delegate, which
                            // clears it and adds everything again. Example: 20 rows loaded plus a
                            // page-2 response of 20 gives the delegate 40 rows.
                            itemList.addAll(activityOrderListBean.getList());
                            if (status != 8) itemDel.cleanAfterAddAllData(itemList);
                            else sellServerItemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            // An empty later page turns load-more off. p stays at the page just
                            // requested.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A response with no data body is handled like an empty refresh, but the
                    // load-more setting is left unchanged.
                    if (status != 8) itemDel.clearAll();
                    else sellServerItemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // The retry row appears only if nothing has loaded successfully yet. Later
                // failures keep the current rows and only show a toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the page increment of a failed load-more, so the next try asks for the
                // same page. Example: p goes from 2 to 3, the request fails and p returns to 2,
                // and the next load-more asks for 3 again.
                if (!isRefresh) p--;
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that the retry click, delOrder or cancelRefund opened.
                LoadDialog.checkDialog();

            }
        });

    }

    /**
     * Shows the loading dialog and requests deletion. On success it toasts the server's message
     * and reloads page 1, so the deleted order leaves the list.
     */
    private void delOrder(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.delHanLiOrder(id, new OnRequestSubscribe<BaseBean>() {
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
     * order_id is the numeric id, while the id parameter carries the order number and goes to
     * setClass_sn. Each call replaces the window kept in cashierPop.
     */
    private void showPayWindows(int order_id, String id, String price) {
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(id);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    /**
     * Works like delOrder: loading dialog, request, then a server-message toast and a reload of
     * page 1 on success.
     */
    private void cancelRefund(int id) {
        LoadDialog.showDialog(getActivity());
        ApiManager.cancelHanLiRefund(id, new OnRequestSubscribe<BaseBean>() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and getData's success callback checks for that.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, for example after returning from the
        // payment, evaluation or details screen, so status changes made there appear.
        getData(true);
    }

    /**
     * Reloads page 1; delOrder and cancelRefund call it after success.
     */
    public void refresh() {
        getData(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // Null events and codes not listed below are ignored. cashierPop is only set by
        // showPayWindows, so before that the call throws, and the catch drops the exception.
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Result codes of the WeChat payment
                switch (code) {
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
    }

}
