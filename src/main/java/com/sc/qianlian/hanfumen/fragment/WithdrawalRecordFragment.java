/*
 * Shows the withdrawal records as a paged, pull-to-refresh list and opens a detail screen when a
 * row is tapped. onCreateView inflates and binds the layout, shows a loading dialog and registers
 * with EventBus. onViewCreated then builds the delegates and adapter and requests page 1. getData
 * calls ApiManager.getWithdrawalRecord and, depending on whether the request is a refresh or a
 * load-more and on whether the page has entries, replaces or extends itemList, shows the empty
 * placeholder and switches load-more on or off. The page counter p is changed before each request
 * and restored when it fails.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.TransactionRecordDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.WithdrawalRecordBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalRecordFragment extends Fragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number for the next request: reset to 1 on refresh, incremented on load-more and
     * restored by onError.
     */
    private int p = 1;
    private int rows = 20;
    private int type;
    private List<WithdrawalRecordBean.InfoBean> itemList;
    private CreateHolderDelegate<WithdrawalRecordBean.InfoBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private BaseAdapter baseAdapter;
    /**
     * Holds the latest response; after a load-more, its info list is replaced by the accumulated
     * itemList.
     */
    private WithdrawalRecordBean bean;
    /**
     * True until a reply passes the view check in onSuccess; while true, a failed request shows
     * the empty placeholder.
     */
    private boolean isFrist;

    /**
     * The arguments are an empty Bundle, so the fragment carries no per-instance configuration.
     */
    public static Fragment create() {
        WithdrawalRecordFragment recordDetailsFragment = new WithdrawalRecordFragment();
        Bundle bundle = new Bundle();
        recordDetailsFragment.setArguments(bundle);
        return recordDetailsFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params are not resolved
        // against a container.
        View v = inflater.inflate(R.layout.activity_general, null);
        // This dialog stays up until LoadDialog.checkDialog runs in onFinished of the first
        // request.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBusUtil.register(this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the views bound in onCreateView, so it can only run after that method
        // returns.
        initView();
    }

    private void initView() {
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a page with entries arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs right after getData returns, not from the reply callbacks.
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
        // iniDel must run before getData because the reply callbacks use itemList, the delegates
        // and baseAdapter, which iniDel creates.
        iniDel();
        getData(true);

    }



    private void iniDel() {
        itemList = new ArrayList<>();
        // noData is the only placeholder, used both for empty results and for a failed first load.
        noData = NullDataDel.crate(OrientationHelper.VERTICAL);
        itemDel = new CreateHolderDelegate<WithdrawalRecordBean.InfoBean>() {

            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_withdrawal_record_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<WithdrawalRecordBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(WithdrawalRecordBean.InfoBean bean) {
                        TextView tv_type = itemView.findViewById(R.id.tv_type);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);//时间
                        TextView tv_name = itemView.findViewById(R.id.tv_name);//名字
                        TextView tv_price = itemView.findViewById(R.id.tv_price);//金额


                        tv_time.setText(bean.getCreate_ti() + "");
                        tv_price.setText(bean.getPrice() + "");
                        tv_name.setText(bean.getSubject() + "");
                        tv_type.setText(bean.getStatus());
                        // Status code 0 is shown in yellow, 1 in green and any other value in red.
                        if (bean.getStatus_n() == 0) {
                            tv_type.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (bean.getStatus_n() == 1) {
                            tv_type.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            tv_type.setTextColor(getResources().getColor(R.color.red2));
                        }

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), TransactionRecordDetailsActivity.class);
                                // The detail screen receives the row's id, the whole record object
                                // and a fixed title string.
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("bean", bean);
                                intent.putExtra("name", "提现详情");
                                startActivity(intent);
                            }
                        });
                    }
                };

            }
        };
        // createAdapter injects itemDel and noData, so it must run after both are assigned above.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(boolean isRefresh) {
        // lastPage lets a failed refresh restore the page it replaced: from p at 3, a refresh sets
        // p to 1, and a failure puts it back to 3.
        final int lastPage = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getWithdrawalRecord(p, rows,new OnRequestSubscribe<BaseBean<WithdrawalRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<WithdrawalRecordBean> data) {
                // A null refreshLayout means onDestroyView has already unbound the views, so the
                // reply is dropped and isFrist stays true.
                if (refreshLayout == null) return;
                isFrist = false;
                // The placeholder is hidden first and added back below only when there is nothing
                // to show.
                noData.clearAll();
                WithdrawalRecordBean withdrawalRecordBean = data.getData();
                if (withdrawalRecordBean != null) {
                    bean = withdrawalRecordBean;
                    if (isRefresh) {
                        // A refresh with entries replaces the list, while an empty refresh clears
                        // the items, shows the placeholder and stops paging.
                        if (withdrawalRecordBean.getInfo() != null && withdrawalRecordBean.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the response's own list object, and later pages are
                            // appended into it.
                            itemList = withdrawalRecordBean.getInfo();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                        }
                    }else{
                        // A load-more with entries appends them and resubmits the whole list,
                        // while an empty one keeps the rows already shown and only disables
                        // load-more.
                        if (withdrawalRecordBean.getInfo() != null && withdrawalRecordBean.getInfo().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(withdrawalRecordBean.getInfo());
                            itemDel.cleanAfterAddAllData(itemList);
                            // bean now refers to this newest response, so its info is replaced
                            // with the full accumulated list.
                            bean.setInfo(itemList);
                        }else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    //防止服务器数据异常 请求成功但是data为null界面空白
                    noData.cleanAfterAddData("");
                }
                // Runs for every reply that passes the view check, including the null-data case.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // A failure shows the placeholder only before the first successful reply; later
                // failures leave the list as it is and show only the toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Undo the page change so the next load-more continues from the pages already shown.
                p = isRefresh ? lastPage : p - 1;
            }
            @Override
            public void onFinished() {
                // Closes the loading dialog opened in onCreateView.
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which onSuccess checks before touching them.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        // One event code reloads from page 1; other codes, and any exception thrown while handling
        // one, are ignored.
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    case 17895703:
                        getData(true);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
