/*
 * Lists the user's collected entries of one type, given to create, in a paged pull-to-refresh
 * list. initView reads the type, keeps load-more off, wires refresh and load-more to getData,
 * builds the delegates and adapter in iniDel, then requests page 1. getData calls
 * ApiManager.getMyCollect with page p and rows, replaces or extends itemList, and shows either
 * item rows, a retry row (noData) or an empty row (noData2). Tapping an item opens
 * NotAliveActivity or ClassDetailsActivity depending on the entry's is_commodity_Invalid value.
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

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ClassDetailsActivity;
import com.sc.qianlian.hanfumen.activity.NotAliveActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.CollectClassListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.CustomNullDataDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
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

/**
 * 收藏课程
 */
public class ClassCollectFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<CollectClassListBean.ListBean> itemDel;
    private BaseAdapter baseAdapter;
    /**
     * Holds the last non-null reply. After a load-more its list is replaced by the accumulated
     * itemList, so it reflects every page loaded so far.
     */
    private CollectClassListBean bean;
    private List<CollectClassListBean.ListBean> itemList;
    /**
     * Page counter and page size for getMyCollect. A refresh sets p to 1 and each load-more adds 1
     * before the request.
     */
    private int p = 1;
    private int rows = 20;
    private int type;
    /**
     * True until the first successful reply; only then does a failure show the retry row.
     */
    private boolean isFrist;

    /**
     * The type is stored under "type" and read back in initView. Without these arguments
     * getArguments() is null.
     */
    public static Fragment create(int type) {
        ClassCollectFragment fragment = new ClassCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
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
        isFrist = true;
        type = getArguments().getInt("type");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more stays disabled until a refresh returns a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // finishRefresh and finishLoadMore run right after getData returns, not from its
                // reply callbacks.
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
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();
        // Retry row: a click shows the load dialog and calls autoRefresh, which fires onRefresh
        // and so getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        // Empty row with an icon and a fixed text, shown when there are no entries.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_data, "暂无收藏");
        itemDel = new CreateHolderDelegate<CollectClassListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                // Items use span size 1, while both status rows are created with 2.
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_recommended_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<CollectClassListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(final CollectClassListBean.ListBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_lable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), iv_img, 2);
                        ViewUtil.setWidthIsHeight(iv_img);
                        // The image URL doubles as the transition name. setTransitionName exists
                        // only from Lollipop (API 21), hence the version check. The same name is
                        // also passed as an extra.
                        final String transitionName = bean.getImg_one();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            iv_img.setTransitionName(transitionName);
                        }
                        // The details screen gets follow_id, not another id, under "class_id".
                        final int classId = bean.getFollow_id();
                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), iv_img);
                        tv_lable.setText("[" + bean.getNickname() + "]");
                        tv_price.setText("￥" + bean.getPrice());
                        tv_like_count.setText(bean.getCollection_num() + "人收藏");
                        tv_title.setText("" + bean.getTitle());
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                // When is_commodity_Invalid equals 4, NotAliveActivity opens with
                                // intenttype 1 instead of the details screen.
                                if (bean.getIs_commodity_Invalid() == 4){
                                    Intent intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 1);
                                    itemView.getContext().startActivity(intent);
                                }else{
                                    Intent intent = new Intent(itemView.getContext(), ClassDetailsActivity.class);
                                    intent.putExtra("class_id", classId);
                                    intent.putExtra("transitionName", transitionName);
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p += 1;
        }
        // p was already moved, so the callbacks below decide whether it stays.
        ApiManager.getMyCollect(type, p, rows, new OnRequestSubscribe<BaseBean<CollectClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<CollectClassListBean> data) {

                // Both status rows are cleared first, so each branch only adds the one it needs.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();
                CollectClassListBean bean = data.getData();
                if (bean != null) {
                    ClassCollectFragment.this.bean = bean;
                    if (isRefresh) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList becomes the reply's own list, and later load-mores append
                            // to it.
                            itemList = bean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList.addAll(bean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            // Writes the accumulated list back into the stored bean.
                            ClassCollectFragment.this.bean.setList(itemList);
                        } else {
                            // An empty later page turns load-more off but keeps p; e.g. p stays 3
                            // after an empty page 3, and the next refresh resets it to 1.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else {
                    // A null data object clears the items and shows the empty row on both refresh
                    // and load-more, leaving p unchanged.
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
                // Only a failure before the first success shows the retry row; later ones just
                // toast.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // A failed load-more undoes its page step (3 back to 2) so the next attempt asks
                // for the same page.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Runs after either callback and calls LoadDialog.checkDialog, which covers the
                // dialog shown from the retry row.
                LoadDialog.checkDialog();
            }
        });
    }
}
