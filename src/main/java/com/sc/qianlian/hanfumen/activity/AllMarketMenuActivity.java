/*
 * Shows a paged, sortable list of goods for one category passed in the Intent, with
 * pull-to-refresh and load-more. initView checks the category, sets up the sort tabs and refresh
 * callbacks, builds the adapter through initdel and loads page 1. getData sends the category, sort
 * and paging fields to ApiManager.getGoodsListByMenu. Its callbacks fill the goods delegate or the
 * empty or error placeholder, then notify the adapter. A tap on a sort tab changes those shared
 * fields through reset and onViewClicked, and autoRefresh then reloads from page 1.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.GoodsListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.GrayLineDel;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.RefreshLayoutUtil;
import com.sc.qianlian.hanfumen.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品页面
 */

public class AllMarketMenuActivity extends BaseActivity {

    @Bind(R.id.tv_choose1)
    TextView tvChoose1;
    @Bind(R.id.iv_choose1)
    ImageView ivChoose1;
    @Bind(R.id.ll_choose1)
    LinearLayout llChoose1;
    @Bind(R.id.tv_choose2)
    TextView tvChoose2;
    @Bind(R.id.iv_choose2)
    ImageView ivChoose2;
    @Bind(R.id.ll_choose2)
    LinearLayout llChoose2;
    @Bind(R.id.tv_choose3)
    TextView tvChoose3;
    @Bind(R.id.iv_choose3)
    ImageView ivChoose3;
    @Bind(R.id.ll_choose3)
    LinearLayout llChoose3;
    @Bind(R.id.ll_serach_ll)
    LinearLayout llSerachLl;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    LinearLayout parent;
    private boolean isLoadSearch;
    private BaseAdapter baseAdapter;
    /**
     * Error placeholder, shown when a request fails before any success; tapping it reloads.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty placeholder, shown when a refresh returns no goods or no body.
     */
    private CreateHolderDelegate<String> noData2;
    /**
     * Renders one cell per goods entry and opens its detail screen on tap.
     */
    private CreateHolderDelegate<GoodsListBean.ListBean> goodsItemDel = new CreateHolderDelegate<GoodsListBean.ListBean>() {

        @Override
        protected int onSpanSize() {
            // Each goods cell takes one span.
            return 1;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_goods_item;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<GoodsListBean.ListBean>(itemView) {

                @Override
                protected void bindView(GoodsListBean.ListBean data) {
                    ImageView ivImg = itemView.findViewById(R.id.iv_img);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    TextView tvLable = itemView.findViewById(R.id.tv_lable);
                    TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                    TextView tvPrice = itemView.findViewById(R.id.tv_price);

                    GlideLoad.GlideLoadImgCenterCrop(data.getImg_one(), ivImg);
                    // Appending to an empty string turns a null field into the text null.
                    tvTitle.setText(data.getTitle() + "");
                    tvLikeCount.setText(data.getPlace_of_delivery() + "");
                    // The price is shown after a ￥ sign exactly as returned, with no formatting.
                    tvPrice.setText("￥" + data.getCommodity_price());
                    tvLable.setText(data.getNickname() + "");

                    ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                    ViewUtil.setWidthIsHeight(ivImg);

                    // The image URL doubles as the transition name. It is set only on API 21 and
                    // up, where View.setTransitionName exists, and is passed in the Intent with
                    // the goods id.
                    final String transitionName = data.getImg_one();
                    if (Build.VERSION.SDK_INT >= 21) {
                        ivImg.setTransitionName(transitionName);
                    }
                    // Held in finals so the new click listener captures this cell's values at bind
                    // time.
                    final int class_id = data.getId();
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
    /**
     * Goods shown so far. A refresh replaces it and a load-more appends to it.
     */
    private List<GoodsListBean.ListBean> recommenedlist;
    /**
     * Page number, starting at 1. getData resets or increments it, and steps it back when a page
     * adds nothing or fails.
     */
    private int p = 1;
    /**
     * Page size sent with each request.
     */
    private int rows = 20;

    /**
     * Category id from the Intent; -1 means it is absent, and the screen closes.
     */
    private int classify = -1;
    private String screening; // 暂时不用传

    /**
     * 1 when the first sort tab is on and 0 when it is off. It starts at 1 to match the green tab
     * set in initView.
     */
    private int comprehensive = 1;
    /**
     * The price bounds and screening are never assigned here, so they are sent as null.
     */
    private String price_section_max;
    private String price_section_min;

    /**
     * -1 means no price sort; otherwise 1 or 2, flipped by the price tab.
     */
    private int price = -1;

    private int sales_priority = -1;//销量
    /**
     * Stays -1, since nothing shown here changes it.
     */
    private int coupon = -1;//需要优惠卷

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_menu_by_index);
    }

    /**
     * True until the first successful response. While it is true, a failure shows the error
     * placeholder rather than only a toast.
     */
    private boolean isFirstLoad;

    @Override
    protected void initView() {
        classify = getIntent().getIntExtra("classify", -1);
        setBack();
        classify = getIntent().getIntExtra("classify", -1);
        // finish only schedules the close, so return stops the rest of setup for an activity with
        // no category.
        if (classify == -1) {
            finish();
            NToast.show("参数错误！");
            return;
        }

        isFirstLoad = true;
        tv_serach.setVisibility(View.VISIBLE);
        // Opens the search screen with type 5.
        tv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMarketMenuActivity.this, MainSearchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });

        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // Both callbacks end the refresh or load-more animation right after issuing the request,
        // not when the response arrives.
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
        // The starting tab look matches the starting fields: the first tab is green, the price
        // arrow is neutral, and the sales tab shows a label with no icon.
        tvChoose1.setTextColor(getResources().getColor(R.color.green));
        tvChoose2.setText("价格");
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);

        tvChoose3.setText("销量优先");
        ivChoose3.setVisibility(View.GONE);

        // The adapter must exist before getData runs, because its callbacks write into the
        // delegates.
        initdel();
        getData(true);
    }

    private void initdel() {
        recommenedlist = new ArrayList<>();
        // Retry calls showProgress, then autoRefresh, which runs onRefresh and so getData(true);
        // onFinished hides the progress again.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate(2);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(GrayLineDel.crate(2));
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(goodsItemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Example: after pages 1 and 2 are loaded, a load-more asks for p = 3. If page 3 is empty, p
     * returns to 2 and load-more is turned off, while a refresh always restarts at p = 1.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }
        ApiManager.getGoodsListByMenu(coupon, sales_priority, classify, comprehensive, p, price, price_section_max, price_section_min, rows, screening, new OnRequestSubscribe<BaseBean<GoodsListBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsListBean> data) {
                isFirstLoad = false;
                GoodsListBean goodsListBean = data.getData();
                {
                    if (goodsListBean != null) {
                        // Earlier placeholders are cleared first, so only one state is visible.
                        noData.clearAll();
                        noData2.clearAll();
                        if (isRefresh) {
                            // 刷新
                            if (goodsListBean.getList() != null && goodsListBean.getList().size() > 0) {
                                refreshLayout.setEnableLoadMore(true);
                                // The list becomes the response's own list object, and later
                                // load-more pages append to it.
                                recommenedlist = goodsListBean.getList();
                                noData2.clearAll();
                            } else {
                                // An empty refresh clears the goods and shows the empty
                                // placeholder, and load-more stays off until a refresh returns
                                // goods.
                                recommenedlist.clear();
                                noData2.cleanAfterAddData("");
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // 加载更多
                            if (goodsListBean.getList() != null && goodsListBean.getList().size() > 0) {
                                recommenedlist.addAll(goodsListBean.getList());
                            } else {
                                // An empty page undoes the increment, so the next attempt asks for
                                // the same page.
                                p--;
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The goods delegate is refilled with the whole list each time, not only
                        // the new page.
                        goodsItemDel.cleanAfterAddAllData(recommenedlist);
                    } else {
                        // On a refresh with no body, the goods and error views are emptied and only
                        // the empty view is shown.
                        if (isRefresh) {
                            noData.clearAll();
                            goodsItemDel.clearAll();
                            noData2.cleanAfterAddData("");
                        } else {
                            // A load-more with no body undoes the page increment and leaves the
                            // list as it is.
                            p--;
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception ex) {
                // Once anything has loaded, a failure keeps the current list and only shows the
                // toast.
                if (isFirstLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
                // A failed load-more steps p back so the same page is requested again.
                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // Hides the progress that the retry placeholder shows.
                dismissProgress();
            }
        });
    }

    @OnClick({R.id.ll_choose1, R.id.ll_choose2, R.id.ll_choose3, R.id.ll_serach_ll})
    public void onViewClicked(View view) {
        // Each tab resets the other sorts, toggles its own value and colour, then reloads from
        // page 1 through autoRefresh. A click on the search row matches no case and does nothing
        // here.
        switch (view.getId()) {
            case R.id.ll_choose1:
                reset(true, false, false);
                // Example: comprehensive starts at 1, so the first tap sets 0 and grays the tab,
                // and the next tap sets 1 and turns it green.
                if (comprehensive == 0) {
                    comprehensive = 1;
                    tvChoose1.setTextColor(getResources().getColor(R.color.green));
                } else {
                    comprehensive = 0;
                    tvChoose1.setTextColor(getResources().getColor(R.color.gray));
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose2:
                reset(false, true, false);
                // price goes from -1 to 2 on the first tap, then alternates between 1 and 2, and
                // the arrow icon follows it.
                if (price == 2) {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown);
                    price = 1;
                } else {
                    ivChoose2.setBackgroundResource(R.mipmap.icon_search_downtoup);
                    price = 2;
                }
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_choose3:
                reset(false, false, true);
                // sales_priority of 1 means sales-first is active; tapping flips
                // sales_priority between 1 and 2.
                if (sales_priority == 1) {
                    tvChoose3.setTextColor(getResources().getColor(R.color.gray));
                    sales_priority = 2;//销量
                } else {
                    tvChoose3.setTextColor(getResources().getColor(R.color.green));
                    sales_priority = 1;
                }
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * The chosen sort keeps its value and the others are reset; all indicators go back to gray or
     * default so the caller can highlight its own.
     */
    private void reset(boolean isComprehensive, boolean isPrice, boolean isSell) {
        // Example: tapping price clears comprehensive to 0 and sales_priority to -1 but keeps
        // price, so the caller can flip it.
        if (isPrice) {
            comprehensive = 0;
            sales_priority = -1;
        }
        if (isComprehensive) {
            price = -1;
            sales_priority = -1;
        }
        if (isSell) {
            comprehensive = 0;
            price = -1;
        }

        tvChoose1.setTextColor(getResources().getColor(R.color.gray));
        tvChoose3.setTextColor(getResources().getColor(R.color.gray));
        ivChoose2.setBackgroundResource(R.mipmap.icon_search_uptodown_default);
    }
}
