/*
 * Shows the tracking of one parcel of a market order in a pull-to-refresh list. A header row shows
 * carrier, tracking number, phone and delivery status, followed by one row per tracking entry.
 * initView reads the parcel arguments, builds four row delegates and the adapter, then calls
 * getData. getData requests data for the host activity's order_id, refills or clears every
 * delegate, and ends with a single notifyDataSetChanged. The fetched bean is kept in a field
 * because tracking rows read its delivery status while they are bound.
 */
package com.sc.qianlian.hanfumen.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.MarketOrderLogisticsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.MarketOrderLogisticsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MarketOrderLogisticsFragment extends LazyLoadFragment {

    /**
     * Package-private so the binder in the same package can assign them; onDestroyView sets all
     * three back to null through unbind.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Each delegate owns the items of one row type. The error and no-data delegates hold one empty
     * string as a placeholder item, added with cleanAfterAddData whenever that row should appear.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> noDataDel;
    private CreateHolderDelegate<MarketOrderLogisticsBean.ListBean> logisticsDel;
    private CreateHolderDelegate<MarketOrderLogisticsBean> topDel;
    private BaseAdapter baseAdapter;
    /**
     * Both are read from the fragment arguments in initView, default to -1 when absent, and are
     * passed unchanged to the logistics request.
     */
    private int index;
    private int baoguostatus;
    /**
     * True until the first successful response. While it is true, a failed request shows the error
     * row; after that, failures only report the exception and keep the rows already shown.
     */
    private boolean isFrist;
    /**
     * Latest response data, read by the first tracking row to take its title from the current
     * delivery status.
     */
    private MarketOrderLogisticsBean bean;

    /**
     * Puts both values in the arguments bundle, where initView reads them back under the same
     * keys.
     */
    public static Fragment create(int index, int baoguostatus) {
        MarketOrderLogisticsFragment f = new MarketOrderLogisticsFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("baoguostatus", baoguostatus);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Set before the first request so that a failure before any success shows the error row.
        isFrist = true;
        index = getArguments().getInt("index", -1);
        baoguostatus = getArguments().getInt("baoguostatus", -1);
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more is switched off after the shared header and footer setup, so only pull-down
        // refresh reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after getData starts the request, so the refresh
                // indicator ends without waiting for the response.
                getData();
                refreshLayout.finishRefresh();
            }
        });
        // The delegates and adapter must exist before getData, because its callbacks write into
        // them and notify the adapter.
        initDel();

        getData();
    }

    private void initDel() {
        // Tapping the error row shows the loading dialog and requests again; onFinished then calls
        // LoadDialog.checkDialog.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        topDel = new CreateHolderDelegate<MarketOrderLogisticsBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_logistics_top;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderLogisticsBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderLogisticsBean bean) {

                        TextView tv_status, tv_name, tv_phone;
                        ImageView iv_img;

                        tv_status = itemView.findViewById(R.id.tv_status);
                        tv_name = itemView.findViewById(R.id.tv_name);
                        tv_phone = itemView.findViewById(R.id.tv_phone);
                        iv_img = itemView.findViewById(R.id.iv_img);

                        GlideLoad.GlideLoadImgRadius(bean.getImg(),iv_img);

                        // Status codes "1" to "6" each pick a fixed label; any other code leaves
                        // the text as it was.
                        if (bean.getDeliverystatus().equals("1")) {
                            tv_status.setText("运输中");
                        } else if (bean.getDeliverystatus().equals("2")) {
                            tv_status.setText("正在派件");
                        } else if (bean.getDeliverystatus().equals("3")) {
                            tv_status.setText("已签收");
                        } else if (bean.getDeliverystatus().equals("4")) {
                            tv_status.setText("派送失败");
                        } else if (bean.getDeliverystatus().equals("5")) {
                            tv_status.setText("待揽件");
                        } else if (bean.getDeliverystatus().equals("6")) {
                            tv_status.setText("自提");
                        }

                        tv_name.setText(bean.getExpName() + "：" + bean.getNumber());

                        // The label prefix is five characters, so the span from 0 to 5 colors only
                        // the label #737373 and leaves the phone number in the view's own color.
                        SpannableStringBuilder span = new SpannableStringBuilder("官方电话：" + bean.getExpPhone());
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_phone.setText(span);
                    }
                };
            }
        };
        logisticsDel = new CreateHolderDelegate<MarketOrderLogisticsBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_order_logistics_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<MarketOrderLogisticsBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(MarketOrderLogisticsBean.ListBean listBean) {
                        TextView tv_title, tv_time, tv_content;
                        ImageView iv_img;

                        tv_title = itemView.findViewById(R.id.tv_title);
                        tv_time = itemView.findViewById(R.id.tv_time);
                        tv_content = itemView.findViewById(R.id.tv_content);
                        iv_img = itemView.findViewById(R.id.iv_img);

                        // Concatenating with "" turns a null status into the text "null" instead
                        // of passing null to setText.
                        tv_content.setText("" + listBean.getStatus());
                        // Every space becomes a line break, so a date and time separated by a
                        // space show on two lines.
                        tv_time.setText("" + listBean.getTime().replace(" ", "\n"));

                        // getData sets exactly one of the three flags per entry, so only one of
                        // these blocks restyles a row. The first entry takes its title from the
                        // header bean's status code and is drawn green.
                        if (listBean.isFrist()) {

                            if (bean.getDeliverystatus().equals("1")) {
                                tv_title.setText("运输中");
                            } else if (bean.getDeliverystatus().equals("2")) {
                                tv_title.setText("正在派件");
                            } else if (bean.getDeliverystatus().equals("3")) {
                                tv_title.setText("已签收");
                            } else if (bean.getDeliverystatus().equals("4")) {
                                tv_title.setText("派送失败");
                            } else if (bean.getDeliverystatus().equals("5")) {
                                tv_title.setText("待揽件");
                            } else if (bean.getDeliverystatus().equals("6")) {
                                tv_title.setText("自提");
                            }

                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                            tv_title.setTextColor(getResources().getColor(R.color.green));
                            tv_content.setTextColor(getResources().getColor(R.color.green));
                            tv_time.setTextColor(getResources().getColor(R.color.green));
                        }

                        // The last entry gets a fixed title, the end icon and gray text.
                        if (listBean.isEnd()) {
                            tv_title.setText("买家已发货");
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                            tv_title.setTextColor(getResources().getColor(R.color.gray));
                            tv_content.setTextColor(getResources().getColor(R.color.gray));
                            tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                        }

                        // Every middle entry gets the same transit title, the center icon and gray
                        // text.
                        if (listBean.isCenter()) {
                            tv_title.setText("运输中");
                            iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                            tv_title.setTextColor(getResources().getColor(R.color.gray));
                            tv_content.setTextColor(getResources().getColor(R.color.gray));
                            tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                        }

                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    private BaseAdapter createAdapter() {
        // The four delegates are injected in this order, and the adapter installs its layout
        // manager on recycle.
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {

        // The host activity must be MarketOrderLogisticsActivity, because order_id is read through
        // a cast; any other host throws ClassCastException.
        ApiManager.getMarketOrderLogistics(
                ((MarketOrderLogisticsActivity) getActivity()).order_id,
                baoguostatus, index, new OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>>() {
                    @Override
                    public void onSuccess(BaseBean<MarketOrderLogisticsBean> data) {
                        isFrist = false;
                        // Any successful response removes the error row, even one that carries no
                        // data.
                        erroDel.clearAll();
                        if (data.getData() != null) {

                            bean = data.getData();

                                // The header row is shown whenever data is present, even when the
                                // tracking list is empty.
                                topDel.cleanAfterAddData(bean);

                                if (bean.getList() != null && bean.getList().size() > 0) {

                                    // Marks positions for styling: index 0 is first, the last
                                    // index is end, and all others are center. Four entries give
                                    // first, center, center, end. A single entry is marked only
                                    // first, because the i == 0 check is tested before the
                                    // last-index check.
                                    for (int i = 0; i < bean.getList().size(); i++) {

                                        if (i == 0) {
                                            bean.getList().get(i).setFrist(true);
                                        } else if (i == bean.getList().size() - 1) {
                                            bean.getList().get(i).setEnd(true);
                                        } else {
                                            bean.getList().get(i).setCenter(true);
                                        }
                                    }


                                    // Replaces the tracking rows and removes the no-data row; the
                                    // empty-list branch below does the reverse.
                                    logisticsDel.cleanAfterAddAllData(bean.getList());
                                    noDataDel.clearAll();
                                } else {

                                    logisticsDel.clearAll();
                                    noDataDel.cleanAfterAddData("");
                                }
                        } else {
                            // Null data clears both the header and the tracking rows and shows the
                            // no-data row.
                            topDel.clearAll();
                            logisticsDel.clearAll();
                            noDataDel.cleanAfterAddData("");
                        }
                        // One notify after all delegates have changed.
                        baseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // Only before the first success does a failure show the error row; later
                        // failures leave the current rows in place.
                        if (isFrist) {
                            erroDel.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        // The exception is handed to NToast whether or not the error row was
                        // shown.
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
        // Unbinding sets showView, recycle and refreshLayout to null through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
