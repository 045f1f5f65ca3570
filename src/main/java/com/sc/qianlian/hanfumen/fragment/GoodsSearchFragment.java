/*
 * Shows a paged, pull-to-refresh list of goods that match a search string passed in the fragment's
 * arguments. initView reads that string, wires the refresh and load-more listeners to getData,
 * builds three holder delegates into one adapter and starts the first request. getData moves the
 * page counter, calls ApiManager.searchGoods and, when the reply arrives, refills the shared item
 * list and switches between the items, an empty placeholder and a retry placeholder before
 * notifying the adapter. Tapping an item opens GoodsDetailsActivity with that item's id and image
 * string.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Build;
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
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchGoodsBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchFragment extends LazyLoadFragment {


    @Bind(R.id.show_view)
    View showView;
    /**
     * Retry placeholder. onError fills it only while isFirstLoad is still true, and clicking it
     * shows the loading dialog and triggers a refresh.
     */
    private CreateHolderDelegate<String> noData;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty-result placeholder, filled with a single empty string when a refresh comes back
     * without items.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<SearchGoodsBean.ListBean> recommendedItemDel;
    /**
     * Items currently shown. A refresh with results replaces it with the reply's list, load-more
     * appends to it, and each time it is handed in full to recommendedItemDel.
     */
    private List<SearchGoodsBean.ListBean> recommenedlist;
    private BaseAdapter baseAdapter;
    /**
     * Stays true until the first successful reply, and decides whether onError shows the retry
     * placeholder.
     */
    private boolean isFirstLoad;
    private String key = "";
    /**
     * Page number sent to the search. It is 1 after a refresh, is incremented before a load-more,
     * and is decremented back when that page fails or comes back empty; rows is the page size.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * initView reads "search_str" back from the arguments, so the fragment must be created through
     * this method.
     */
    public static Fragment create(String search_str) {
        Fragment fragment = new GoodsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str", search_str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Besides returning the layout, this opens the loading dialog, which LoadDialog.checkDialog in
     * the request's onFinished later closes.
     */
    @Override
    protected int initLayoutRes() {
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(true);
                // finishRefresh runs as soon as the request has been started, not when its reply
                // arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false);
                refreshlayout.finishLoadMore();
            }
        });
        // initdel has to run before getData, because the request callbacks use the delegates and
        // baseAdapter it creates.
        initdel();
        //获取数据
        getData(true);

    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Delegate for a single goods card that takes one span.
        recommendedItemDel = new CreateHolderDelegate<SearchGoodsBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<SearchGoodsBean.ListBean>(itemView) {
                    private int class_id;
                    private String transitionName;

                    @Override
                    protected void bindView(SearchGoodsBean.ListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        tvTitle.setText("" + bean.getTitle());
                        tvLikeCount.setText("" + bean.getPlace_of_delivery());
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        tvLable.setText("" + bean.getNickname());
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);
                        // The image string is used as the image's transition name, set only on API
                        // 21 and later where setTransitionName exists, and is sent to the details
                        // screen under "transitionName".
                        transitionName = bean.getImg_one();
                        if (Build.VERSION.SDK_INT >= 21) {
                            ivImg.setTransitionName(transitionName);
                        }
                        // class_id and transitionName are holder fields overwritten on every bind,
                        // so the click listener always reads the values of the item currently
                        // bound to this recycled view.
                        class_id = bean.getId();
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                intent.putExtra("class_id", class_id);
                                intent.putExtra("transitionName", transitionName);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        noData2 = NullDataDel.crate(2);
        // createAdapter sets the layout manager on recycle, so the view must already be bound at
        // this point.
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

    /**
     * Example: after two load-mores p is 3. Another load-more sets it to 4, and if that page is
     * empty or fails p returns to 3, so the next attempt asks for page 4 again. A refresh always
     * resets p to 1.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.searchGoods(-1, -1, key, p, -1, null, null, rows, null, new OnRequestSubscribe<BaseBean<SearchGoodsBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchGoodsBean> data) {
                // refreshLayout becomes null once onDestroyView has unbound the views, so a reply
                // that arrives after the view is gone is dropped before it touches any view.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                SearchGoodsBean searchGoodsBean = data.getData();
                if (searchGoodsBean != null) {
                    // Any reply that carries a data object first clears both placeholders, so an
                    // earlier retry or empty state disappears.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (searchGoodsBean.getList() != null && searchGoodsBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // The reply's own list becomes recommenedlist, so later load-more
                            // pages are appended to that same list object.
                            recommenedlist = searchGoodsBean.getList();
                            noData2.clearAll();
                        } else {
                            // A refresh with no results clears the shown items, shows the empty
                            // placeholder and disables load-more until a later refresh returns
                            // items.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }

                    } else {
                        if (searchGoodsBean.getList() != null && searchGoodsBean.getList().size() > 0) {
                            recommenedlist.addAll(searchGoodsBean.getList());
                        } else {
                            // An empty later page undoes the increment and disables load-more,
                            // which ends paging.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // Runs after both refresh and load-more, pushing the whole current list into
                    // the item delegate.
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // With no data object on refresh, the items and the error placeholder are
                        // cleared and only the empty placeholder is shown.
                        recommenedlist.clear();
                        recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        noData.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A missing data object on load-more only rolls back the page number; the
                        // items already shown stay.
                        p--;
                    }
                }
                // The adapter is notified once, after all delegate changes, for every successful
                // reply that gets past the null check.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The retry placeholder appears only before the first success; later errors keep
                // the current content and only pass the exception to NToast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A failed refresh leaves p at 1, while a failed load-more rolls its increment
                // back.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in initLayoutRes or by a retry click.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Goes through the refresh listener, so getData(true) runs exactly as it does for a
     * pull-to-refresh.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the null check at the start of onSuccess relies
        // on.
        ButterKnife.unbind(this);
    }


}
