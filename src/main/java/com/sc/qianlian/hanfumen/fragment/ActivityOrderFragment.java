/*
 * Shows one status tab of the user's activity orders as a paged pull-to-refresh list, and runs the
 * per-order actions: pay, view code, evaluate, delete or cancel a refund. The tab's type argument
 * becomes the status filter sent to ApiManager.getActivityOrderList. Status 8 routes rows to a
 * separate delegate that only handles refund states, and every other status uses the full
 * delegate. getData keeps the page number, the accumulated itemList and the error and empty
 * placeholders in step, and a successful delete or refund cancel ends by reloading page one.
 * EventBus payment events are forwarded to the most recently opened CashierPop.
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
import com.sc.qianlian.hanfumen.activity.ActivityCodeDetailsActivity;
import com.sc.qianlian.hanfumen.activity.ActivityOrderDetailsActivity;
import com.sc.qianlian.hanfumen.activity.PostActivityEvaluationActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityOrderListBean;
import com.sc.qianlian.hanfumen.bean.Event;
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

public class ActivityOrderFragment extends LazyLoadFragment {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    /**
     * True until the first successful response; while it is true, a failed request shows the retry
     * placeholder instead of leaving the list blank.
     */
    private boolean isFrist;
    /**
     * Every order loaded since the last refresh; load-more appends to it and hands the whole list
     * back to the active delegate.
     */
    private List<ActivityOrderListBean.ListBean> itemList;//item集合
    private CreateHolderDelegate<ActivityOrderListBean.ListBean> itemDel;//代理
    /**
     * Retry placeholder shown after a failed first load; tapping it shows the loading dialog and
     * triggers autoRefresh.
     */
    private CreateHolderDelegate<String> noData;//代理
    /**
     * Empty-result placeholder with the no-orders message, filled when a refresh returns no rows
     * or no data at all.
     */
    private CreateHolderDelegate<String> noData2;//代理
    /**
     * Status filter sent with every list request; initView sets it from the type argument, turning
     * type 4 into 8.
     */
    private int status = 1;
    /**
     * Page number, reset to 1 on refresh and advanced by one on load-more; rows is the page size
     * sent with it.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * A type argument equal to this value is remapped to status 8.
     */
    private int fragmentSize = 4;

    public BaseAdapter baseAdapter;//基础适配器
    /**
     * Last non-null response; after a load-more its list is replaced with the accumulated
     * itemList.
     */
    private ActivityOrderListBean bean;

    private CreateHolderDelegate<ActivityOrderListBean.ListBean> sellServerItemDel;//代理
    /**
     * Most recent pay window, kept so receiveEvent can pass payment results back to it.
     */
    private CashierPop cashierPop;

    /**
     * Factory for one tab: the type stored here is read back in initView as the status filter, and
     * -1 is used if it is absent.
     */
    public static Fragment create (int type) {
        ActivityOrderFragment fragment = new ActivityOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData () {
    }

    @Override
    protected int initLayoutRes () {
        // Registering here is paired with the unregister in onDestroyView, so the fragment
        // receives events until its view is destroyed.
        EventBusUtil.register(this);
        return R.layout.activity_general;
    }

    @Override
    protected void initData () {

    }

    @Override
    protected void initView () {
        // Color value 0 is fully transparent, so whatever lies behind the list shows through.
        recycle.setBackgroundColor(0);
        showView.setVisibility(View.GONE);
        // Example: create(4) gives type 4, which equals fragmentSize, so status becomes 8 and rows
        // go to sellServerItemDel; create(2) keeps status 2 and uses itemDel.
        status = getArguments().getInt("type", -1);
        if (status == fragmentSize) {
            status = 8;
        }
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a refresh returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh (@NonNull RefreshLayout refreshLayout) {
                // The header is closed right after the request is issued, not when it returns;
                // getData resets the page to 1.
                getData(true);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore (@NonNull RefreshLayout refreshLayout) {
                // getData advances the page first and steps it back if the request fails.
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });
        // The delegates and adapter must exist before the first getData, because its callbacks
        // fill them and notify the adapter.
        iniDel();
        getData(true);
    }

    private void iniDel () {
        itemList = new ArrayList<>();
        // Tapping the retry placeholder goes through autoRefresh, so the reload takes the same
        // onRefresh path as a pull.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick (View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = CustomNullDataDel.crate(1, R.mipmap.icon_null_data, "您还没有相关订单呢~");
        // Row delegate for every status except 8: it shows the order and one action button whose
        // caption and behaviour depend on the order status.
        itemDel = new CreateHolderDelegate<ActivityOrderListBean.ListBean>() {
            @Override
            protected int onSpanSize () {
                return 1;
            }

            @Override
            protected int getLayoutRes () {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder (View itemView) {
                // Views are looked up and all three click listeners are set again on every bind,
                // so a recycled row does not keep the previous order's handlers.
                return new BaseViewHolder<ActivityOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView (ActivityOrderListBean.ListBean bean) {

                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_number = itemView.findViewById(R.id.tv_number);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_btn = itemView.findViewById(R.id.tv_btn);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        RelativeLayout rl_btn = itemView.findViewById(R.id.rl_btn);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);

                        // Concatenating with an empty string turns a null name into the text
                        // "null" rather than passing null to setText.
                        tv_name.setText("" + bean.getSell_name());
                        tv_title.setText("" + bean.getGoods_name());
                        // The span covers characters 0 to 3, the three-character label; for
                        // quantity 2 the text "数量：2" gets a grey label and a default-coloured
                        // number.
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getNum());
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(greenSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);

                        // The same 0 to 3 span greys only "总价：", so for price 99.00 the "￥99.00"
                        // part keeps the default colour.
                        builder = new SpannableStringBuilder("总价：￥" + bean.getPrice());
                        greenSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(greenSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder);
                        // Statuses 0 to 5 show the action button with a caption for that status;
                        // 6, 7 and any other value hide it and only set the status label.
                        switch (bean.getStatus()) {
                            case 0://待付款
                                tv_type.setText("待付款");
                                tv_btn.setText("去付款");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 1://待使用
                                tv_type.setText("待使用");
                                tv_btn.setText("查看券码");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 2://待评价
                                tv_type.setText("待评价");
                                tv_btn.setText("去评价");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 3://交易完成
                                tv_type.setText("交易完成");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 4://交易关闭
                                tv_type.setText("交易关闭");
                                tv_btn.setText("删除订单");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 5://退款中
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6://已退款
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7://退款失败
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
                            public void singleClick (View v) {
                            }
                        });
                        // Tapping anywhere on the row opens the order details for this order id.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick (View v) {
                                Intent intent = new Intent(getActivity(), ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick (View v) {
                                // The status is read again at click time; statuses without a case
                                // do nothing, and their button is hidden anyway.
                                switch (bean.getStatus()) {
                                    case 0://待付款
                                        // Passes the numeric id, the order_sn and the price string
                                        // to a new pay window.
                                        showPayWindows(bean.getId(), bean.getOrder_sn(), bean.getPrice());
                                        break;
                                    case 1://待使用
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), ActivityCodeDetailsActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        startActivity(intent);
                                        break;
                                    case 2://待评价
                                        intent = new Intent(getActivity(), PostActivityEvaluationActivity.class);
                                        intent.putExtra("order_id", bean.getId());
                                        intent.putExtra("imgUrl", bean.getGoods_cover());
                                        startActivity(intent);
                                        break;
                                    // Deleting asks for confirmation first; the confirm handler
                                    // starts delOrder and then dismisses the hosting activity's
                                    // askDialog.
                                    case 3://交易完成
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不在列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick (View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).askDialog.dismiss();
                                            }
                                        });
                                        break;
                                    case 4://交易关闭
                                        ((BaseActivity) getActivity()).showDialog("确认删除订单？", "确认", "删除之后本张订单将不列表显示", new OnMyClickListener() {
                                            @Override
                                            public void singleClick (View v) {
                                                delOrder(bean.getId());
                                                ((BaseActivity) getActivity()).askDialog.dismiss();
                                            }
                                        });
                                        break;
                                    // Cancelling a refund also asks first; cancelRefund reloads
                                    // the list when the server accepts it.
                                    case 5://退款中
                                        ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick (View v) {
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
        // Row delegate used only when status is 8; it shares the row layout but only recognises
        // statuses 5 to 7, and its button only acts on status 5.
        sellServerItemDel = new CreateHolderDelegate<ActivityOrderListBean.ListBean>() {
            @Override
            protected int onSpanSize () {
                return 1;
            }

            @Override
            protected int getLayoutRes () {
                return R.layout.del_class_order_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder (View itemView) {
                return new BaseViewHolder<ActivityOrderListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView (ActivityOrderListBean.ListBean bean) {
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
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder.setSpan(greenSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_number.setText(builder);

                        // This label has no colon, so the span is 0 to 2; for "总价50", "总价" is grey
                        // and "50" keeps the default colour.
                        SpannableStringBuilder builder2 = new SpannableStringBuilder("总价" + bean.getPrice());
                        greenSpan = new ForegroundColorSpan(Color.parseColor("#737373"));
                        builder2.setSpan(greenSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(builder2);
                        switch (bean.getStatus()) {
                            case 5://退款中
                                tv_type.setText("退款中");
                                tv_btn.setText("撤销");
                                rl_btn.setVisibility(View.VISIBLE);
                                break;
                            case 6://已退款
                                tv_type.setText("已退款");
                                rl_btn.setVisibility(View.GONE);
                                break;
                            case 7://退款失败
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
                            public void singleClick (View v) {
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick (View v) {
                                Intent intent = new Intent(getActivity(), ActivityOrderDetailsActivity.class);
                                intent.putExtra("order_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                        tv_btn.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick (View v) {
                                switch (bean.getStatus()) {
                                    case 5://退款中
                                        ((BaseActivity) getActivity()).showDialog("确认撤销退款？", "确认", "用户只有一次撤销退款操作哦", new OnMyClickListener() {
                                            @Override
                                            public void singleClick (View v) {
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
        // The adapter is built only after all four delegates exist, because it registers each of
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Registers the retry placeholder, both row delegates and the empty placeholder, then lets the
     * adapter set the RecyclerView's layout manager; for a given status only one of the two row
     * delegates ever receives data.
     */
    private BaseAdapter createAdapter () {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(sellServerItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }


    //获取数据
    public void getData (final boolean isRefresh) {
        // Pages are 1-based. After pages 1 and 2 have loaded, load-more asks for 3, and if that
        // fails onError puts p back to 2.
        if (isRefresh) {
            p = 1;
        } else {
            p = p + 1;
        }

        ApiManager.getActivityOrderList(status, p, rows, new OnRequestSubscribe<BaseBean<ActivityOrderListBean>>() {
            @Override
            public void onSuccess (BaseBean<ActivityOrderListBean> data) {
                // refreshLayout is nulled by the view binder's unbind in onDestroyView, so a
                // response that arrives after the view is gone is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                // Both placeholders are cleared first so that an earlier error or empty state
                // never sits beside fresh rows.
                isFrist = false;
                noData2.clearAll();//清除空
                noData.clearAll();//清除空
                ActivityOrderListBean activityOrderListBean = data.getData();
                if (activityOrderListBean != null) {
                    bean = activityOrderListBean;
                    // A refresh replaces the rows. An empty list clears the active delegate, turns
                    // load-more off and shows the empty placeholder; otherwise the page becomes
                    // the new itemList.
                    if (isRefresh) {
                        if (activityOrderListBean.getList() == null || activityOrderListBean.getList().size() <= 0) {
                            if (status != 8) {
                                itemDel.clearAll();
                            } else {
                                sellServerItemDel.clearAll();
                            }
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = activityOrderListBean.getList();
                            if (status != 8) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                        }
                    } else {
                        // On load-more an empty page only turns load-more off and keeps the rows
                        // already shown; a non-empty page is appended and the whole accumulated
                        // list is pushed to the delegate again.
                        if (activityOrderListBean.getList() == null || activityOrderListBean.getList().size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(activityOrderListBean.getList());
                            if (status != 8) {
                                itemDel.cleanAfterAddAllData(itemList);
                            } else {
                                sellServerItemDel.cleanAfterAddAllData(itemList);
                            }
                            bean.setList(itemList);
                        }
                    }
                } else {
                    // A response without data is handled like an empty refresh, whether the
                    // request was a refresh or a load-more.
                    if (status != 8) {
                        itemDel.clearAll();
                    } else {
                        sellServerItemDel.clearAll();
                    }
                    noData2.cleanAfterAddData("");
                }
                // One full notify covers all the delegate changes made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError (Exception ex) {
                NToast.parsingException(ex);
                // An error replaces the list with the retry placeholder only before any load has
                // succeeded; later errors keep the current rows and only show the toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undoes the page advance made for load-more, so the next attempt asks for the
                // same page again.
                if (!isRefresh) {
                    p = p - 1;
                }
            }

            @Override
            public void onFinished () {
                // Pairs with the LoadDialog.showDialog calls made by the retry placeholder and by
                // the row actions.
                LoadDialog.checkDialog();
            }
        });
    }

    //删除订单
    private void delOrder (int id) {
        // Shows the loading dialog that onFinished passes to LoadDialog.checkDialog; on success
        // the server message is toasted and page 1 is reloaded, so the deleted order leaves the
        // list.
        LoadDialog.showDialog(getActivity());
        ApiManager.delActivityOrder(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess (BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
            }

            @Override
            public void onError (Exception ex) {
                NToast.parsingException(ex);

            }

            @Override
            public void onFinished () {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Builds a fresh CashierPop for each payment and stores it in cashierPop, replacing any
     * earlier one, so later payment events reach only the latest window.
     */
    private void showPayWindows (int order_id, String id, String price) {
        cashierPop = new CashierPop(getActivity());
        cashierPop.setClass_sn(id);
        cashierPop.setPrice(price);
        cashierPop.useMd5str(5);
        cashierPop.setOrder_id(order_id);
        cashierPop.show();
    }

    //取消退款
    private void cancelRefund (int id) {
        // Same flow as delOrder: loading dialog, a toast of the server message, then a reload of
        // page 1.
        LoadDialog.showDialog(getActivity());
        ApiManager.cancelActivityRefund(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess (BaseBean data) {
                NToast.show(data.getMessage());
                refresh();
            }

            @Override
            public void onError (Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished () {
                LoadDialog.checkDialog();
            }
        });
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the null check in getData's onSuccess relies on;
        // unregistering matches the registration in initLayoutRes.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume () {
        super.onResume();
        // Each resume reloads page 1, so changes made in the screens this list opens show up on
        // return.
        getData(true);
    }

    /**
     * Public entry point for a full reload, used after a delete or a refund cancel succeeds.
     */
    public void refresh () {
        getData(true);
    }


    /**
     * Runs on the main thread. Only two event codes are handled, and they forward 1 or 0 to the
     * current pay window's ctrlWechatPay; any exception raised while doing so is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent (Event entity) {
        try {
            if (entity != null) {
                // WeChat pay result event codes
                switch (entity.getCode()) {
                    case 17895745:
                        cashierPop.ctrlWechatPay(1);
                        break;
                    case 17895746:
                        cashierPop.ctrlWechatPay(0);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }
}
