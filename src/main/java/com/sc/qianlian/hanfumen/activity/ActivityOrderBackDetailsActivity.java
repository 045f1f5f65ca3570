/*
 * Shows the refund progress of one activity order in a pull-to-refresh list. initView reads
 * order_id and qid from the intent, builds the row delegates and the adapter through initDel, then
 * calls getData, whose callbacks fill the delegates and notify the adapter. The list holds a
 * refund summary row, one row per progress entry, and a retry row or an empty row when loading
 * fails or returns nothing. The status field is written in onSuccess and read later, when progress
 * rows are bound.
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
import com.sc.qianlian.hanfumen.bean.ActivityOrderBackBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActivityOrderBackDetailsActivity extends BaseActivity {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noDataDel;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ActivityOrderBackBean.ListBean> logisticsDel;
    private CreateHolderDelegate<ActivityOrderBackBean.RefundInfoBean> topDel;
    /**
     * False until the first successful response; onError shows the retry row only while it is
     * still true, so a failed later refresh keeps the loaded rows and only shows a toast.
     */
    private boolean isFrist;
    private int order_id;
    private int qid;
    private ActivityOrderBackBean bean;
    /**
     * Refund status copied from the last response's refund info; a value of 2 switches the first
     * progress row to the error icon and red text instead of green.
     */
    private int status;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general);
        // This progress indicator is hidden in getData's onFinished callback.
        showProgress();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        qid = getIntent().getIntExtra("qid", -1);
        // -1 is the default when an extra is missing; if either id is missing the screen closes
        // before any request, since the details call needs both.
        if (order_id == -1 || qid == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        showView.setVisibility(View.GONE);
        setTitle("退款进度");
        setBack();
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);

        // Only pull-down refresh is used; each refresh reruns getData, which replaces the rows
        // rather than appending to them.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                refreshLayout.finishRefresh();
            }
        });
        initDel();
        getData();
    }


    private void initDel() {
        // Retry row used after a failed first load; tapping it shows a loading dialog and requests
        // the details again.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(ActivityOrderBackDetailsActivity.this);
                getData();
            }
        });
        noDataDel = NullDataDel.crate(1);
        // Summary row bound from RefundInfoBean: the amount after a yuan sign, then the refund
        // account and the payment date, where + "" turns each value, including null, into text.
        topDel = new CreateHolderDelegate<ActivityOrderBackBean.RefundInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_back_info;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderBackBean.RefundInfoBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderBackBean.RefundInfoBean bean) {
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_user = (TextView) itemView.findViewById(R.id.tv_user);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        tv_price.setText("￥" + bean.getRefund_amount());
                        tv_user.setText(bean.getRefund_account() + "");
                        tv_time.setText(bean.getPayment_date() + "");
                    }
                };
            }
        };


        // One row per progress entry; its icon and colours depend on which first, center or end
        // flag getData set on the entry, and on the status field.
        logisticsDel = new CreateHolderDelegate<ActivityOrderBackBean.ListBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_logistics_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderBackBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderBackBean.ListBean bean) {
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        tv_title.setText(bean.getCont() + "");
                        tv_time.setText(bean.getHappen_time() + "");
                        // With status 2 the first entry gets the error icon and red text; with any
                        // other status it gets the green icon and green text. Middle and last
                        // entries look the same in both branches.
                        if (status == 2) {
                            if (bean.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist_erro));
                                tv_title.setTextColor(getResources().getColor(R.color.red));
                                tv_time.setTextColor(getResources().getColor(R.color.red));
                            }
                            if (bean.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        } else {
                            if (bean.isFrist()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_frist));
                                tv_title.setTextColor(getResources().getColor(R.color.green));
                                tv_time.setTextColor(getResources().getColor(R.color.green));
                            }
                            if (bean.isEnd()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_end));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                            if (bean.isCenter()) {
                                iv_img.setBackground(getResources().getDrawable(R.mipmap.icon_wuliu_center));
                                tv_title.setTextColor(getResources().getColor(R.color.gray));
                                tv_time.setTextColor(getResources().getColor(R.color.gray_text));
                            }
                        }

                    }
                };
            }

        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Registers the four delegates on one adapter and lets it set the RecyclerView's layout
     * manager; the delegate fields must already be assigned, which initDel does before calling
     * this.
     */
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
        // onFinished hides the progress shown in onActivityCreate; onSuccess and onError rebuild
        // the rows.
        ApiManager.getActivityOrderBackDetails(order_id, qid, new OnRequestSubscribe<BaseBean<ActivityOrderBackBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderBackBean> data) {
                isFrist = false;
                // The retry row and the old progress rows are cleared on each success, so progress
                // entries from an earlier response are not kept.
                erroDel.clearAll();
                logisticsDel.clearAll();
                if (data.getData() != null) {
                    bean = data.getData();
                    noDataDel.clearAll();
                    // Without refund info, the status field and the summary row keep their
                    // previous values.
                    if (bean.getRefund_info()!=null) {
                        status = bean.getRefund_info().getStatus();
                        topDel.cleanAfterAddData(bean.getRefund_info());
                    }
                    // Flags each entry by position for the row binder. With three entries, index 0
                    // is first, 1 is center and 2 is end; a single entry is marked first only, and
                    // two entries become first and end.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            if (i == 0) {
                                bean.getList().get(i).setFrist(true);
                            } else if (i == bean.getList().size() - 1) {
                                bean.getList().get(i).setEnd(true);
                            } else {
                                bean.getList().get(i).setCenter(true);
                            }
                        }
                        logisticsDel.cleanAfterAddAllData(bean.getList());
                    }
                } else {
                    topDel.clearAll();
                    noDataDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFrist) {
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
}
