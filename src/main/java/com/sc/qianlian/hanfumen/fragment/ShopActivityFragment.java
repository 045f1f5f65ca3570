/*
 * Shows a paged, pull-to-refresh list of activity cards for one shop, fetched from the home
 * endpoint with the shop_id and type stored in the fragment arguments. initView wires refresh and
 * load-more to getData and builds three holder delegates (error placeholder, cards, empty
 * placeholder) into one adapter. It then requests page one. getData moves the page counter p
 * before each request and moves it back when a page fails or comes back empty. onSuccess rewrites
 * the delegates and notifies the adapter. isFirstLoad decides whether a failure replaces the list
 * with the error placeholder.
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
import com.sc.qianlian.hanfumen.bean.HomeBean;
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

public class ShopActivityFragment extends LazyLoadFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    /**
     * True until the first successful response, and only while it is true does a failed request
     * show the error placeholder.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<HomeBean.OtherActivityDataBean> recommendedItemDel;
    /**
     * Cards gathered over all loaded pages; a non-empty refresh replaces it with the server's list
     * and load-more appends to it, then the whole list is handed to recommendedItemDel.
     */
    private List<HomeBean.OtherActivityDataBean> recommenedlist;
    /**
     * 1-based number of the last page requested; rows is the page size sent with every request.
     */
    private int p = 1;
    private int rows = 20;
    private int shop_id;
    private int type;

    /**
     * initView reads shop_id and type back with getArguments(), which is null for a fragment built
     * without this factory, so initView would then throw.
     */
    public static Fragment create(int shop_id, int type) {
        ShopActivityFragment fragment = new ShopActivityFragment();
        Bundle b = new Bundle();
        b.putInt("shop_id", shop_id);
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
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
        isFirstLoad = true;
        shop_id = getArguments().getInt("shop_id");
        type = getArguments().getInt("type");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // finishRefresh runs right after the request is started, not when it completes, so the
        // header stops before the data arrives; the same holds for finishLoadMore below.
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
        // initdel must come before getData, because the response callbacks use the delegates, the
        // list and the adapter it creates.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Tapping the error placeholder opens the loading dialog and calls autoRefresh, which
        // reaches getData(true) through the refresh listener; onFinished closes that dialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<HomeBean.OtherActivityDataBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_activity_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<HomeBean.OtherActivityDataBean>(view) {
                    @Override
                    protected void bindView(final HomeBean.OtherActivityDataBean data) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadImgRadius(data.getImg_one(), iv_img);
                        // The "" + prefix turns each value into text, so a null shows as "null"
                        // and a number is not taken by setText as a resource id.
                        tv_name.setText("" + data.getTitle());
                        tv_time.setText("" + data.getStart_time());
                        tv_address.setText("" + data.getSite());
                        tv_price.setText("" + data.getPrice());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                                // The detail screen receives the card's id under the extra key
                                // "activity_id".
                                intent.putExtra("activity_id", data.getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        // The adapter is built only after all three delegates exist, since createAdapter injects
        // each of them.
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
        // lastP lets a failed refresh restore the counter: with pages 1 to 3 loaded p is 3,
        // refresh sets it to 1, a failure puts it back to 3, and the next load-more asks for page
        // 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            // Load-more advances first and requests that page: with p at 2 it asks for page 3, and
            // an empty or failed reply brings p back to 2.
            p++;
        }
        ApiManager.getHome(shop_id, p, rows, type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // refreshLayout is null once onDestroyView has unbound the views, so a reply for a
                // destroyed view is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                HomeBean activityListBean = data.getData();
                if (activityListBean != null) {
                    // A non-null body hides both placeholders first; the branches below show the
                    // empty placeholder again only when a refresh returns no items.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (activityListBean.getOther_activity_data() != null && activityListBean.getOther_activity_data().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A refresh with items replaces the list reference itself, so later
                            // load-more pages are appended to the list the server returned.
                            recommenedlist = activityListBean.getOther_activity_data();
                            noData2.clearAll();
                        } else {
                            // A refresh with no items empties the cards, shows the empty
                            // placeholder and turns load-more off until a later refresh returns
                            // items.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (activityListBean.getOther_activity_data() != null && activityListBean.getOther_activity_data().size() > 0) {
                            recommenedlist.addAll(activityListBean.getOther_activity_data());
                        } else {
                            // An empty load-more page keeps the cards already shown, rolls the
                            // counter back and turns load-more off.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The card delegate is reset to the full accumulated list each time, not just
                    // the new page.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    // A null body on refresh clears the cards and the error placeholder and shows
                    // the empty placeholder; on load-more it changes no data before the notify.
                    if (isRefresh) {
                        recommenedlist.clear();
                        recommendedItemDel.clearAll();
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error placeholder replaces the list only before any success; later failures
                // keep the current cards, and every failure is passed to NToast.parsingException.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure and closes the loading dialog opened by a tap on
                // the error placeholder.
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Lets the host start a refresh through the refresh listener; refreshLayout must still be
     * bound, so this cannot be called after onDestroyView.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is what the null check in onSuccess detects.
        ButterKnife.unbind(this);
    }
}
