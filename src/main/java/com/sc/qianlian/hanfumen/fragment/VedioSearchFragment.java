/*
 * Shows video search results for the string given to create(), 20 per request from
 * ApiManager.searchVideo, in a RecyclerView under a pull-to-refresh layout. It plugs into
 * LazyLoadFragment's hooks: initLayoutRes shows the loading dialog and names the layout, and
 * initView reads the search string, wires refresh and load-more, builds the delegates and the
 * adapter, and starts the first refresh. The adapter holds three delegates: an error placeholder
 * that retries when tapped, the result rows, and an empty-result placeholder. getData keeps the
 * page counter p in step with the rows on screen and rolls it back on failure, and refreshData
 * lets a host re-run the search.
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
import com.sc.qianlian.hanfumen.activity.VideoDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchVideoBean;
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

public class VedioSearchFragment extends LazyLoadFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty until initView reads it from the arguments and unchanged afterwards, so every refresh
     * repeats the same search.
     */
    private String key = "";
    /**
     * 1-based number of the page whose rows were last shown; only getData changes it.
     */
    private int p = 1;
    private int rows = 20;

    private BaseAdapter baseAdapter;
    /**
     * Result rows from every loaded page. A refresh replaces this reference with the response
     * list, and later pages are appended to that list.
     */
    private List<SearchVideoBean.ListBean> recommenedlist;
    /**
     * Error placeholder; tapping it retries the search.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<SearchVideoBean.ListBean> recommendedItemDel;

    /**
     * Placeholder shown when a search returns no rows.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * True until the first successful response; while true, a failed request shows the error
     * placeholder.
     */
    private boolean isFirstLoad;

    /**
     * The search string goes into the arguments bundle under search_str, so it is kept if the
     * fragment is re-created.
     */
    public static Fragment create(String search_str) {
        VedioSearchFragment fragment = new VedioSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str", search_str);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VedioSearchFragment() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int initLayoutRes() {
        // The dialog opened here stays up until the first request's onFinished calls
        // LoadDialog.checkDialog.
        LoadDialog.showDialog(getActivity());
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The bundle read here is the one set in create.
        key = getArguments().getString("search_str");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh runs as soon as the request starts, so the indicator closes before
                // the results arrive.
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

        // The retry shows the dialog again and calls autoRefresh, which runs the refresh listener
        // and so reloads page 1.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });


        recommendedItemDel = new CreateHolderDelegate<SearchVideoBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<SearchVideoBean.ListBean>(itemView) {
                    private int class_id;
                    private String transitionName;

                    @Override
                    protected void bindView(SearchVideoBean.ListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_address = itemView.findViewById(R.id.tv_address);
                        TextView tv_price = itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadImgRadius(bean.getVideo_cover(), iv_img);
                        tv_name.setText("" + bean.getTitle());
                        // Shows the play count with a "plays" suffix.
                        tv_time.setText(bean.getBrowse_num() + "次播放");
                        tv_address.setVisibility(View.GONE);
                        // Only the exact strings "0" and "0.00" show as free; any other price gets
                        // a yuan sign in front. The price must not be null, because equals is
                        // called on it.
                        if (bean.getVideo_price().equals("0") || bean.getVideo_price().equals("0.00")) {
                            tv_price.setText("免费");
                        } else {
                            tv_price.setText("￥" + bean.getVideo_price());
                        }

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                // The details screen is opened with the video's id.
                                intent.putExtra("video_id", bean.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };

        noData2 = NullDataDel.crate(2);

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }


    /**
     * Delegates go in this order: error placeholder, rows, empty-result placeholder. The
     * RecyclerView is handed to setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Picks the page before calling the API, and lastP keeps the old value for rollback. Example:
     * with p = 2, a load-more requests page 3 and sets p back to 2 if it fails; a refresh requests
     * page 1 and sets p back to 2 if it fails.
     */
    private void getData(final boolean isRefresh) {
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.searchVideo(key, p, rows, new OnRequestSubscribe<BaseBean<SearchVideoBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchVideoBean> data) {
                // A null view field means the view was destroyed, so the response is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                SearchVideoBean searchClassBean = data.getData();
                if (null != searchClassBean) {
                    // A non-null body clears both placeholders before the list is rebuilt.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (null == searchClassBean.getList() || searchClassBean.getList().size() <= 0) {
                            // An empty first page drops the old rows, shows the empty-result
                            // placeholder and turns load-more off.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            // The response list becomes the backing list that later pages append
                            // to.
                            recommenedlist = searchClassBean.getList();
                            noData2.clearAll();
                        }
                    } else {
                        if (null == searchClassBean.getList() || searchClassBean.getList().size() <= 0) {
                            // An empty later page undoes the increment, so p stays on the last
                            // page that had rows, and load-more turns off.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            recommenedlist.addAll(searchClassBean.getList());
                        }
                    }
                    // Runs after a refresh and after a load-more, so the row delegate always gets
                    // the full accumulated list.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // Null data on refresh empties the delegates and shows only the empty
                        // placeholder. On load-more, null data changes nothing except the notify.
                        baseAdapter.clearAllDelegate();
                        noData.clearAll();
                        recommenedlist.clear();
                        recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        noData2.clearAll();
                        // Re-injects the delegates in their original order. noData2 goes in
                        // holding one empty item, so only the empty-result placeholder is shown.
                        baseAdapter.injectHolderDelegate(noData);
                        baseAdapter.injectHolderDelegate(recommendedItemDel);
                        baseAdapter.injectHolderDelegate(noData2.addData(""));
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // Before the first success, an error shows the error placeholder with its retry;
                // after that, only the toast appears.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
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

    /**
     * Calls autoRefresh, which runs the refresh listener and reloads page 1 for the same search
     * string. The view must still be bound, because refreshLayout is null after onDestroyView.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which the request callbacks check before they touch the
        // list.
        ButterKnife.unbind(this);
    }
}
