/*
 * Shows a paged list of transaction records, 20 rows per request from
 * ApiManager.getTransactionRecord, in a RecyclerView inside a pull-to-refresh layout. onCreateView
 * inflates and binds the views and registers for EventBus; onViewCreated then builds the row
 * delegate, the empty placeholder and the adapter, and starts the first refresh. getData keeps the
 * page counter p in step with the rows on screen: a refresh resets it to 1 and replaces the rows,
 * a load-more advances it and appends, and a failure rolls it back. Tapping a row opens the
 * details screen for that record, and an event with one specific code reloads from page 1.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sc.qianlian.hanfumen.bean.TransactionRecordBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class TransactionRecordFragment extends Fragment {


    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the last page requested; only getData changes it.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * True until the first successful response; while true, a failed request shows the placeholder
     * so the screen is not left blank.
     */
    private boolean isFrist;

    /**
     * Last non-null response body; after a load-more its info list is replaced by the accumulated
     * itemList.
     */
    private TransactionRecordBean bean;
    /**
     * Rows from every loaded page. A refresh replaces this reference with the response's own list,
     * and later pages are appended to that list.
     */
    private List<TransactionRecordBean.InfoBean> itemList;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<TransactionRecordBean.InfoBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private int type;


    /**
     * The bundle is empty, and the fragment never reads its arguments.
     */
    public static Fragment create() {
        TransactionRecordFragment fragment = new TransactionRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    public TransactionRecordFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no container supplies layout params for the root
        // view.
        View view = inflater.inflate(R.layout.activity_general, null);
        // The dialog opened here stays up until the first request's onFinished calls
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(getActivity());
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so refresh events are handled only while the
        // view exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        isFrist = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays off until a page with rows arrives, so page 2 cannot be requested before
        // page 1 has loaded.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request starts, not when it ends, so the pull
                // indicator closes before the data arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getData(false);
                refreshLayout.finishLoadMore();
            }
        });

        // The delegates and the adapter must exist before getData, because its callbacks write
        // into them.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Placeholder delegate; it gets a single empty string whenever there is nothing to list.
        noData = NullDataDel.crate(1);

        itemDel = new CreateHolderDelegate<TransactionRecordBean.InfoBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_transaction_record_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<TransactionRecordBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(TransactionRecordBean.InfoBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getImg(), iv_head);
                        // Concatenating with "" shows a null field as the text "null" instead of
                        // throwing.
                        tv_time.setText("" + bean.getCreated_at());
                        tv_price.setText("" + bean.getMoney());
                        tv_name.setText("" + bean.getSubject());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(getActivity(), TransactionRecordDetailsActivity.class);
                                // The details screen gets the record id and a fixed title in the
                                // name extra.
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("name","流水详情");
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
     * The record delegate is injected before the placeholder, and setLayoutManager is handed the
     * RecyclerView to configure.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }

    /**
     * Picks the page before calling the API, and lastP keeps the old value for rollback. Example:
     * with pages 1 to 3 loaded (p = 3), a load-more requests page 4 and sets p back to 3 if it
     * fails; a refresh requests page 1 and sets p back to 3 if it fails.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getTransactionRecord(p, rows, new OnRequestSubscribe<BaseBean<TransactionRecordBean>>() {
            @Override
            public void onSuccess(BaseBean<TransactionRecordBean> data) {
                // A null view field means onDestroyView has already unbound the fragment, so the
                // response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFrist = false;
                // Any earlier placeholder is removed before deciding what to show.
                noData.clearAll();
                TransactionRecordBean transactionRecordBean = data.getData();
                if (null != transactionRecordBean) {
                    bean = transactionRecordBean;
                    if (isRefresh) {
                        // An empty first page clears the rows, turns load-more off and shows the
                        // placeholder.
                        if (null == transactionRecordBean.getInfo() || transactionRecordBean.getInfo().size() <= 0) {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData.cleanAfterAddData("");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = transactionRecordBean.getInfo();
                            itemDel.cleanAfterAddAllData(itemList);
                        }
                    } else {
                        // An empty later page only turns load-more off. p stays on that empty
                        // page, and the next request can only be a refresh, which resets it.
                        if (null == transactionRecordBean.getInfo() || transactionRecordBean.getInfo().size() <= 0) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(transactionRecordBean.getInfo());
                            // The delegate receives the whole accumulated list, not just the new
                            // page.
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setInfo(itemList);
                        }
                    }
                } else {
                    // A null body adds the placeholder but leaves any rows already in the item
                    // delegate.
                    noData.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only before the first success does an error switch the screen to the
                // placeholder; later errors leave the rows and just show the toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                if (!isRefresh) {
                    // Undoes the increment, so the next load-more asks for the same page again.
                    p--;
                } else {
                    // A failed refresh keeps the rows shown, so it keeps their page too.
                    p = lastP;
                }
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
        // Unbinding nulls the view fields, which is what the check in onSuccess looks for.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                switch (code) {
                    // Events with this code reload from page 1; any other code is ignored.
                    case 17895703:
                        getData(true);
                        break;
                }
            } catch (Exception e) {
            }
        }
    }


}
