/*
 * Shows a paged, pull-to-refresh list of activities matching the search string passed to create.
 * initView reads that string, wires refresh and load-more to getData, lets initdel build the
 * delegates and adapter, then requests page 1. getData tracks the page in p, asks ApiManager for
 * rows entries, and on reply replaces or extends recommenedlist. It then enables or disables
 * load-more and switches between item rows, a retry row (noData) and an empty row (noData2).
 * initdel must run before the first getData because the callbacks use the delegates and
 * baseAdapter.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ActivityDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityListBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<ActivityListBean.ListBean> recommendedItemDel;
    private BaseAdapter baseAdapter;
    private List<ActivityListBean.ListBean> recommenedlist;
    /**
     * Stays -1 in the shown code and is passed as the first argument to getActivityListByMenu.
     */
    private int classify=-1;
    private String key="";
    /**
     * True until the first successful reply; while true, a failed request shows the retry row
     * instead of only a toast.
     */
    private boolean isFirstLoad;
    /**
     * p is the page last requested and rows the page size. A refresh sets p to 1 and two
     * load-mores make it 3; an empty third page moves it back to 2.
     */
    private int p = 1, rows = 20;

    private CreateHolderDelegate<String> noData2;

    /**
     * The string is stored under "search_str", which initView reads. getArguments() is null for an
     * instance not built here, so initView would throw.
     */
    public static Fragment create(String search_str) {
        ActivitySearchFragment fragment = new ActivitySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str",search_str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // The dialog opened here is followed up by LoadDialog.checkDialog in getData's onFinished.
        LoadDialog.showDialog(getActivity());
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        key = getArguments().getString("search_str");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // finishRefresh and finishLoadMore run as soon as getData returns, not from its reply
        // callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Retry row: a click shows the dialog and calls autoRefresh, which fires onRefresh and so
        // getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<ActivityListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<ActivityListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final ActivityListBean.ListBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadImgRadius(bean.getImg_one(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        tv_time.setText(bean.getActivity_time() + "");
                        tv_address.setText("" + bean.getSite());
                        tv_price.setText("" + bean.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                // The details screen receives the bean's id under "activity_id".
                                intent.putExtra("activity_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        // The adapter is attached to recycle only after all three delegates exist and have been
        // injected.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        // The page changes before the request, so failed or empty load-mores must undo it.
        // Success, null and error paths below each decrement p on load-more.
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        ApiManager.getActivityListByMenu(classify,-1, key, p, -1, rows, null,-1, new OnRequestSubscribe<BaseBean<ActivityListBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityListBean> data) {
                // After onDestroyView the bound fields are null, so a reply arriving after the
                // view is gone is ignored.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                ActivityListBean bean = data.getData();
                if (bean != null) {
                    noData.clearAll();
                    noData2.clearAll();
                    // On refresh with items, recommenedlist becomes the reply's own list, and
                    // later pages are appended to it. An empty first page clears the list, shows
                    // the empty row and turns load-more off.
                    if (isRefresh) {

                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            recommenedlist = bean.getList();
                            noData2.clearAll();
                        } else {
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            recommenedlist.addAll(bean.getList());
                        } else {
                            // An empty next page undoes the increment (3 back to 2) and stops
                            // further load-more until a refresh turns it on again.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The item delegate is refilled from the whole accumulated list on every
                    // non-null reply.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // With no data object on a refresh, the rows are dropped and only the
                        // empty view is shown.
                        recommenedlist.clear();
                        recommendedItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A null data object on load-more only undoes the page step; the rows
                        // already shown stay.
                        p--;
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Before any success the retry row is shown; later failures only raise the toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A refresh leaves p at 1, so only a load-more has a step to undo.
                if (!isRefresh){
                    p --;
                }
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }

    /**
     * Triggers the same path as a pull-down, ending in getData(true). refreshLayout must be bound,
     * so this works only between initView and onDestroyView.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
