/*
 * Shows the refund progress of a class order. initView reads order_id and qid from the launching
 * intent, builds a RecyclerView adapter from four row delegates and calls getData, which asks
 * ApiManager for the refund details. On success the response fills a refund summary row and a
 * timeline of steps; a failure before any success shows an error row that offers a retry. The
 * status field is set from each response and decides the icons and colors the timeline rows use
 * when they are bound. Pull-to-refresh and the retry row both run getData again.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassOrderBackBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ClassOrderBackDetailsActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both ids come from the intent extras; -1 means the extra was absent, and initView then
     * closes the screen.
     */
    private int order_id;
    private int qid;
    /**
     * Stays true until the first successful response; while it is true, a failed request shows the
     * retry row, and after that failures only show a toast.
     */
    private boolean isFrist;

    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<String> noDataDel;
    private CreateHolderDelegate<ClassOrderBackBean.RefundInfoBean> topDel;
    /**
     * Row delegates: the error and empty rows carry an empty string, topDel holds the refund
     * summary, and logisticsDel holds one timeline step per row.
     */
    private CreateHolderDelegate<ClassOrderBackBean.ListBean> logisticsDel;

    private ClassOrderBackBean bean;
    private BaseAdapter baseAdapter;
    /**
     * Refund status from the latest response; 2 selects the failure styling in timeline rows, and
     * any other value selects the normal styling.
     */
    private int status;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bound ids resolve; the progress shown
        // here is dismissed in getData's onFinished.
        setContentView(R.layout.activity_general);
        showProgress();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isFrist=true;
        order_id = getIntent().getIntExtra("order_id", -1);
        qid = getIntent().getIntExtra("qid", -1);
        // Both extras are required; if either is missing, the screen finishes and a toast asks the
        // user to refresh and retry.
        if (order_id != -1 && qid != -1) {
            showView.setVisibility(View.GONE);
            setTitle("退款进度");
            setBack();

            RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
            // Only pull-down refresh is used; getData always reloads the whole detail, so
            // load-more is turned off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData();
                    // finishRefresh runs right after the request starts, so the spinner stops
                    // before the response arrives; the list itself updates later in onSuccess.
                    refreshLayout.finishRefresh();
                }
            });
            initDel();
            getData();

        } else {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        }
    }

    private void initDel() {
        // Retry shows the progress again, and onFinished dismisses it when the new request ends.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        topDel = new CreateHolderDelegate<ClassOrderBackBean.RefundInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_back_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassOrderBackBean.RefundInfoBean>(itemView) {
                    @Override
                    protected void bindView(ClassOrderBackBean.RefundInfoBean data) {
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        TextView tv_user = itemView.findViewById(R.id.tv_user);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        // The amount gets a yuan sign prefix; the string concatenations turn the
                        // other fields into text whatever their type.
                        tv_price.setText("￥"+data.getRefund_amount());
                        tv_user.setText(""+data.getRefund_account());
                        tv_time.setText(""+data.getPayment_date());
                    }
                };
            }
        };
        logisticsDel = new CreateHolderDelegate<ClassOrderBackBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_logistics_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ClassOrderBackBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ClassOrderBackBean.ListBean data) {
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        tv_title.setText(""+data.getCont());
                        tv_time.setText(""+data.getHappen_time());

                        // status is read at bind time, so it must be set before
                        // notifyDataSetChanged; onSuccess assigns it before notifying.
                        if (status==2){
                            //退款失败
                            if (data.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist_erro));
                                tv_title.setTextColor(getResources().getColor(R.color.red));
                                tv_time.setTextColor(getResources().getColor(R.color.red));
                            }
                            // getData's loop sets one flag per item, so for those items only one
                            // of these three branches applies.
                            if (data.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (data.isCenter()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }else {
                            //退款正常
                            if (data.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                                tv_title.setTextColor(getResources().getColor(R.color.green));
                                tv_time.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (data.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (data.isCenter()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }
                    }
                };
            }
        };
        // The adapter is built only after all four delegates exist, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(topDel);
        baseAdapter.injectHolderDelegate(logisticsDel);
        baseAdapter.injectHolderDelegate(noDataDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        ApiManager.getClassOrderBackDetails(order_id, qid, new OnRequestSubscribe<BaseBean<ClassOrderBackBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderBackBean> data) {
                // Any success clears isFrist, so later failures keep the data already shown and
                // only toast.
                isFrist=false;
                // The error, empty and timeline rows are cleared on every success; topDel is
                // replaced only when refund info is present and cleared only when the whole
                // payload is null.
                erroDel.clearAll();
                noDataDel.clearAll();
                logisticsDel.clearAll();
                if (data.getData() != null) {
                    bean = data.getData();
                    if (bean.getRefund_info()!=null) {
                        status=bean.getRefund_info().getStatus();
                        topDel.cleanAfterAddData(bean.getRefund_info());
                    }

                    if (bean.getList()!=null&&bean.getList().size()>0) {
                        //设置列表数据
                        for (int i = 0; i < bean.getList().size(); i++) {
                            // Marks the position of each step: with 4 items, index 0 is first, 1
                            // and 2 are center and 3 is end; with a single item the i==0 branch
                            // wins, so it is first and never end.
                            if (i==0){
                                bean.getList().get(i).setFrist(true);
                            }else if (i==bean.getList().size()-1){
                                bean.getList().get(i).setEnd(true);
                            }else {
                                bean.getList().get(i).setCenter(true);
                            }
                        }
                        logisticsDel.cleanAfterAddAllData(bean.getList());
                    }
                }else {
                    topDel.clearAll();
                    // A null payload shows the empty-data row instead of the summary and the
                    // timeline.
                    noDataDel.cleanAfterAddData("");
                }

                // One notify after all delegate changes redraws the list, including rows restyled
                // by a new status.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Only before the first success does a failure fill the list with the retry row;
                // the toast from parsingException is shown in every case.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Closes the progress shown at creation or by the retry row.
                dismissProgress();
            }
        });
    }
}
