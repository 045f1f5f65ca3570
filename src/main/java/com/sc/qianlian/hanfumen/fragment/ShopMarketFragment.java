/*
 * Shows a shop's market goods as a paged list inside a pull-to-refresh layout. create stores
 * shop_id and type as arguments, and initView reads them back. initView then wires the refresh and
 * load-more listeners, builds one adapter from three delegates (a load-error row, the goods cells
 * and an empty-data row), and requests the first page. getData moves the page counter p before
 * each request, and its callbacks decide which delegate holds rows. onSuccess returns early once
 * onDestroyView has unbound the views.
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
import com.sc.qianlian.hanfumen.bean.HomeBean;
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

public class ShopMarketFragment extends LazyLoadFragment {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseAdapter baseAdapter;
    /**
     * Set to true in initView and to false by the first successful response; only while it is true
     * does an error show the load-error row.
     */
    private boolean isFirstLoad;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<HomeBean.MarketCommodityDataBean> recommendedItemDel;
    private CreateHolderDelegate<String> noData2;
    /**
     * Backs the goods delegate. A non-empty refresh replaces it with the response's own list
     * object, and later load-mores append into that object.
     */
    private List<HomeBean.MarketCommodityDataBean> recommenedlist;
    /**
     * The page last requested, counting from 1. getData changes it before the request and moves it
     * back when a page fails or comes back empty.
     */
    private int p = 1;
    private int rows = 20;
    private int shop_id;
    private int type;
    @Bind(R.id.show_view)
    View showView;

    /**
     * The ids travel in the arguments Bundle, which Android keeps when it recreates the fragment,
     * so initView can always read them back from there.
     */
    public static Fragment create(int shop_id, int type) {
        ShopMarketFragment shopNewsFragment = new ShopMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shop_id);
        bundle.putInt("type", type);
        shopNewsFragment.setArguments(bundle);
        return shopNewsFragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // This layout must contain show_view, recycle and refresh_layout, because the view binder
        // looks up all three as required views.
        return R.layout.activity_general;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The order matters here: isFirstLoad must be set and initdel must build the delegates and
        // adapter before the first getData, because its callbacks use all of them.
        isFirstLoad = true;
        shop_id = getArguments().getInt("shop_id");
        type = getArguments().getInt("type");

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header closes as soon as the request is sent, not when the response arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
                // The footer is likewise closed right after the request is issued.
                refreshLayout.finishLoadMore();
            }
        });

        initdel();

        // The first load is a refresh, so it requests page 1.
        getData(true);
    }

    /**
     * @Description 数据适配操作
     */
    private void initdel() {
        //用于存放栏目集合数据
        recommenedlist = new ArrayList<>();

        // Clicking the error row shows the loading dialog and calls autoRefresh, which goes
        // through onRefresh and so into getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        recommendedItemDel = new CreateHolderDelegate<HomeBean.MarketCommodityDataBean>() {

            @Override
            protected int onSpanSize() {
                // A goods cell reports a span size of 1, while the video list's cells report 2.
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<HomeBean.MarketCommodityDataBean>(itemView) {
                    private int class_id;
                    private String transitionName;

                    @Override
                    protected void bindView(final HomeBean.MarketCommodityDataBean bean) {
                        ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tvLable = (TextView) itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(), ivImg);
                        // Concatenating with "" shows a null title as the text "null" instead of
                        // throwing.
                        tvTitle.setText("" + bean.getTitle());
                        tvLikeCount.setText("" + bean.getPlace_of_delivery());
                        tvPrice.setText("￥" + bean.getCommodity_price());
                        // The nickname shown here is not sent per item: onSuccess copies it onto
                        // each bean from the response's info.
                        tvLable.setText("" + bean.getNickname());
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);

                        // The image URL doubles as the transition name and goes into the intent.
                        // setTransitionName exists only from API 21, hence the version check.
                        final String transitionName = bean.getImg_one();
                        if (Build.VERSION.SDK_INT >= 21) {
                            ivImg.setTransitionName(transitionName);
                        }
                        // The goods id is passed to the details screen under the extra key
                        // "class_id".
                        final int class_id = bean.getId();
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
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

        //Del为点击数据为空时显示的条目
        noData2 = NullDataDel.crate(2);

        //创建适配器
        baseAdapter = createAdapter();
        // The adapter is attached only after every delegate has been created and injected.
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Injects the delegates in order: error row, goods cells, empty row. It then gives the adapter
     * the RecyclerView so it can set up the layout manager.
     */
    private BaseAdapter createAdapter() {
        //创建适配器
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(recommendedItemDel);
        //用于数据为0的情况显示
        baseAdapter.injectHolderDelegate(noData2);
        //创建布局管理器
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * @Description 网络请求加载数据
     */
    private void getData(final boolean isRefresh) {
        // Saved so that a failed refresh can put the counter back. Example: after two load-mores p
        // is 3; a refresh sets it to 1; if that refresh fails, p returns to 3 and the next
        // load-more asks for page 4.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getHome(shop_id, p, rows, type, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // refreshLayout is null once onDestroyView has unbound the views, so a response
                // that arrives after that is dropped.
                if (refreshLayout == null) {
                    return;
                }
                isFirstLoad = false;
                HomeBean activityListBean = data.getData();
                if (activityListBean != null) {
                    if (activityListBean.getMarket_commodity_data() != null) {
                        // Copies the shop nickname from info onto every commodity so that bindView
                        // can show it on each cell.
                        for (int i = 0; i < activityListBean.getMarket_commodity_data().size(); i++) {
                            activityListBean.getMarket_commodity_data().get(i).setNickname(activityListBean.getInfo().getNickname());
                        }
                    }
                    // Both placeholder rows are cleared first; the branches below add back the
                    // empty row only when there is nothing to show.
                    noData.clearAll();
                    noData2.clearAll();
                    if (isRefresh) {
                        if (activityListBean.getMarket_commodity_data() != null && activityListBean.getMarket_commodity_data().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // A non-empty first page turns load-more back on, which an earlier
                            // empty page may have turned off.
                            recommenedlist = activityListBean.getMarket_commodity_data();
                            noData2.clearAll();
                        } else {
                            // An empty refresh clears the list, shows only the empty row and stops
                            // further load-more.
                            recommenedlist.clear();
                            noData2.cleanAfterAddData("");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        if (activityListBean.getMarket_commodity_data() != null && activityListBean.getMarket_commodity_data().size() > 0) {
                            recommenedlist.addAll(activityListBean.getMarket_commodity_data());
                        } else {
                            // An empty page undoes the increment. Example: p goes from 2 to 3,
                            // page 3 is empty, p returns to 2 and load-more stays off until a
                            // non-empty refresh.
                            p--;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    //重新添加列表数据
                    recommendedItemDel.cleanAfterAddAllData(recommenedlist);
                } else {
                    if (isRefresh) {
                        // A null body on refresh empties the list and shows only the empty row.
                        recommenedlist.clear();
                        noData.clearAll();
                        recommendedItemDel.clearAll();
                        noData2.cleanAfterAddData("");
                    } else {
                        // A null body on load-more is treated like an empty page.
                        p--;
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // One full notify covers all the delegate changes made above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error row appears only before any success. Later errors keep the current
                // rows and only show the toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A failed load-more moves p back, and a failed refresh restores the page shown.
                if (!isRefresh) {
                    p--;
                } else {
                    p = lastP;
                }
            }

            @Override
            public void onFinished() {
                // Pairs with LoadDialog.showDialog in the error row's click handler.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Lets the host trigger a reload through the refresh listener, which runs getData(true). It
     * must only be called while the views are bound, because refreshLayout is null after unbind.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks still pending check refreshLayout to detect this.
        ButterKnife.unbind(this);
    }
}
