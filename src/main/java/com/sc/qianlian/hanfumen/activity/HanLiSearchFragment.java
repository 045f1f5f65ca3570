/*
 * Shows a paged list of class search results for a search string passed in through the fragment
 * arguments. create stores the string, and initView reads it back, sets up pull-to-refresh and
 * load-more, builds the adapter with an error row, a result-item row and an empty row, and
 * requests page one. getData keeps the page counter p in step with the list: a refresh resets it
 * to 1, and load-more advances it, then rolls it back when the page is empty or the request fails.
 * Each successful response rewrites the rows and notifies the adapter, and tapping a result opens
 * ClassDetailsActivity with its class id and image transition name.
 */
package com.sc.qianlian.hanfumen.activity;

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
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchClassBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找class  的fragment
 */
public class HanLiSearchFragment extends LazyLoadFragment {
    /**
     * Search string read from the arguments in initView and sent as the keyword of every
     * searchClass request.
     */
    private String key = "";

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Error row; clicking it shows the loading dialog and starts an automatic refresh.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-result row, filled with a single empty string when a refresh returns no items.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<SearchClassBean.ListBean> recommendedItemDel;
    private BaseAdapter baseAdapter;
    /**
     * Accumulated result items: a refresh replaces them with the response list, and a load-more
     * appends to them.
     */
    private List<SearchClassBean.ListBean> recommenedlist;
    /**
     * Current 1-based page number sent with each request.
     */
    private int p = 1;
    /**
     * Page size sent as rows with every request.
     */
    private int rows = 20;
    /**
     * True until the first successful response; while true, onError also shows the error row.
     */
    private boolean isFirstLoad;

    /**
     * Stores the search string under the search_str argument key that initView reads back.
     */
    public static Fragment create(String key) {
        HanLiSearchFragment crateClassificationDetails = new HanLiSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_str", key);
        crateClassificationDetails.setArguments(bundle);
        return crateClassificationDetails;
    }


    /**
     * Left empty because the first request is made from initView, and later ones come from the
     * refresh layout's listeners or from refreshData.
     */
    @Override
    protected void loadData() {
        //数据加载交给手动刷新
    }

    @Override
    protected int initLayoutRes() {
        // The loading dialog shown here is handled by LoadDialog.checkDialog in the first
        // request's onFinished.
        LoadDialog.showDialog(getActivity());
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    /**
     * initdel runs before getData(true) because onSuccess and onError use the delegates and the
     * adapter that initdel creates.
     */
    @Override
    protected void initView() {
        key = getArguments().getString("search_str");
        isFirstLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());

        // Both listeners end the refresh or load-more animation right after starting the request,
        // without waiting for its response.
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

    /**
     * Creates the list and the three row delegates first, because createAdapter injects all three
     * and must run last.
     */
    private void initdel() {
        recommenedlist = new ArrayList<>();
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<SearchClassBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<SearchClassBean.ListBean>(itemView) {
                    // class_id and transitionName are kept on the holder so that the click
                    // listener uses the values of the item most recently bound to it.
                    int class_id;
                    String transitionName;

                    @Override
                    protected void bindView(SearchClassBean.ListBean data) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

                        TextView tvLable = (TextView) itemView.findViewById(R.id.tv_lable);

                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        // Sizes the image from the screen width before the picture is loaded into
                        // it.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);

                        transitionName = data.getImg_one();
                        // setTransitionName exists only from API 21, so older devices skip it; the
                        // image URL still goes to ClassDetailsActivity as the transition name.
                        if (Build.VERSION.SDK_INT >= 21) {
                            ivImg.setTransitionName(transitionName);
                        }


                        class_id = data.getId();
                        GlideLoad.GlideLoadImgCenterCrop(data.getImg_one(), ivImg);
                        tvLable.setText("[" + data.getNickname() + "]");
                        tvPrice.setText("￥" + data.getCourse_price());
                        tvLikeCount.setText(data.getCollection_num() + "人收藏");
                        // Concatenating with an empty string turns a null title into the text null
                        // instead of passing null to setText.
                        tvTitle.setText("" + data.getTitle());

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent it = new Intent(itemView.getContext(), ClassDetailsActivity.class);
                                it.putExtra("class_id", class_id);
                                it.putExtra("transitionName", transitionName);
                                itemView.getContext().startActivity(it);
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
     * Injects the three row delegates into a new adapter and lets the adapter set up the layout
     * manager on recycle.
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
     * Moves p before the request. Example: after two load-mores p is 3; if page 3 comes back empty
     * or fails, p returns to 2, so the next load-more asks for page 3 again.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        // Only the stored city id, the keyword, p and rows vary between calls; the -1, -1.0 and
        // null arguments are passed the same way every time.
        ApiManager.searchClass(-1L, -1, (Integer) SPUtil.get("cityid", SPUtil.Type.INT), -1, -1.0, key, -1.0, p, -1, null, null, rows,
                null, new OnRequestSubscribe<BaseBean<SearchClassBean>>() {
                    @Override
                    public void onSuccess(BaseBean<SearchClassBean> data) {
                        isFirstLoad = false;
                        SearchClassBean searchClassBean = data.getData();
                        // With a data object present, the error and empty rows are cleared before
                        // deciding what to show.
                        if (searchClassBean != null) {
                            noData.clearAll();
                            noData2.clearAll();
                            if (isRefresh) {


                                // An empty first page empties the list, shows the empty row and
                                // turns load-more off; a non-empty one turns load-more back on.
                                if (searchClassBean.getList() == null || searchClassBean.getList().size() <= 0) {

                                    recommenedlist.clear();
                                    noData2.cleanAfterAddData("");
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                    // The response's list object becomes recommenedlist itself, so
                                    // later load-mores append to it.
                                    recommenedlist = searchClassBean.getList();
                                    noData2.clearAll();

                                }

                            } else {
                                // An empty later page rolls p back and disables load-more until a
                                // refresh finds items again.
                                if (searchClassBean.getList() == null || searchClassBean.getList().size() <= 0) {
                                    p--;
                                    refreshLayout.setEnableLoadMore(false);
                                } else {

                                    recommenedlist.addAll(searchClassBean.getList());
                                }
                            }
                            // Hands the whole accumulated list to the item delegate on both the
                            // refresh and the load-more paths.
                            recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                        } else {
                            // With no data object on a refresh, the rows are emptied and only the
                            // no-data row is shown.
                            if (isRefresh) {
                                recommenedlist.clear();
                                recommendedItemDel.clearAll();
                                noData.clearAll();
                                noData2.cleanAfterAddData("");
                            } else {
                                p--;
                            }
                        }

                        // A single notify covers every delegate change, including the branch where
                        // the response had no data object.
                        baseAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Exception ex) {
                        // Only before the first success does a failure add the error row; after
                        // that the shown rows stay, and only the toast appears.
                        if (isFirstLoad) {
                            noData.cleanAfterAddData("");
                            baseAdapter.notifyDataSetChanged();
                        }
                        NToast.parsingException(ex);
                        // A failed load-more undoes the increment made at the start of getData.
                        if (!isRefresh) {
                            p--;
                        }
                    }

                    // Calls LoadDialog.checkDialog for the dialog shown in initLayoutRes or by the
                    // error row's click.
                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    /**
     * autoRefresh reaches getData(true) through the OnRefreshListener set in initView.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass call, so the fields set by the view binder are nulled
        // together with the destroyed view.
        ButterKnife.unbind(this);
    }
}
