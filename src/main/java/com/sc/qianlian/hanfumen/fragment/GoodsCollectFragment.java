/*
 * Shows a paged, pull-to-refresh list of the user's collected goods for one type number taken from
 * the fragment arguments. initView reads that type, sets up the refresh layout, builds the
 * delegates and adapter in iniDel, then requests page 1. getData calls ApiManager.getMyCollect,
 * then replaces or appends rows in the item delegate and switches between the rows, an
 * empty-collection placeholder and a retry placeholder. The page counter p, itemList and isFrist
 * are shared between requests. Tapping a row opens either the goods detail screen or a
 * not-available screen, depending on a flag on the item.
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

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.GoodsDetailsActivity;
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

public class GoodsCollectFragment extends LazyLoadFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "type" argument in initView and sent with every request; rows is the fixed
     * page size of 20.
     */
    private int type;
    /**
     * Page number: a refresh resets it to 1 and a load-more increments it before the request,
     * while a failed load-more decrements it so the same page is retried.
     */
    private int p = 1;
    private int rows = 20;

    /**
     * Holds the latest non-null response; after a load-more its list is replaced by the
     * accumulated itemList.
     */
    private CollectClassListBean bean;
    private CreateHolderDelegate<CollectClassListBean.ListBean> itemDel;
    private List<CollectClassListBean.ListBean> itemList;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; while it is true, errors show the retry
     * placeholder, and after any success, errors only raise a toast.
     */
    private boolean isFrist;

    /**
     * initView reads the "type" argument back through getArguments(), so the fragment must carry
     * that argument, as it does when created here.
     */
    public static Fragment create(int id) {
        GoodsCollectFragment fragment = new GoodsCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        // The layout must contain show_view, recycle and refresh_layout, because the view binder
        // requires all three.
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
        // Load-more stays off until a response brings a non-empty list, so an empty screen cannot
        // request page 2.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished at once instead of waiting for the request;
                // the result arrives later in the callbacks.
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

        // iniDel must run before getData, because the request callbacks use noData, noData2,
        // itemDel and baseAdapter.
        iniDel();
        getData(true);
    }

    private void iniDel() {
        itemList = new ArrayList<>();

        // Retry placeholder: a tap shows the loading dialog and calls autoRefresh, which reaches
        // onRefresh and therefore getData(true).
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        // Empty-collection placeholder, shown when a refresh returns no rows.
        noData2 = CustomNullDataDel.crate(2, R.mipmap.icon_null_data, "暂无收藏");

        itemDel = new CreateHolderDelegate<CollectClassListBean.ListBean>() {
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
                return new BaseViewHolder<CollectClassListBean.ListBean>(itemView) {

                    @Override
                    protected void bindView(final CollectClassListBean.ListBean bean) {
                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);

                        // The image width is set from the screen width with the value 2, and the
                        // height is then made equal to it, so images are square.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);

                        // follow_id goes to the detail screen as "class_id", and the image URL
                        // goes as "transitionName".
                        final int class_id = bean.getFollow_id();
                        final String transitionName = bean.getImg_one();

                        GlideLoad.GlideLoadImgCenterCrop(bean.getImg_one(),ivImg);
                        tvTitle.setText(bean.getTitle() + "");
                        // tvLikeCount shows the item's deliver_goods_region value.
                        tvLikeCount.setText(bean.getDeliver_goods_region() + "");
                        tvPrice.setText("￥" + bean.getPrice());
                        tvLable.setText(bean.getNickname() + "");

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent;
                                // A flag value of 4 opens NotAliveActivity with intenttype 2; any
                                // other value opens GoodsDetailsActivity.
                                if (bean.getIs_commodity_Invalid() == 4) {
                                    intent = new Intent(getActivity(), NotAliveActivity.class);
                                    intent.putExtra("intenttype", 2);
                                    itemView.getContext().startActivity(intent);
                                } else {
                                    intent = new Intent(itemView.getContext(), GoodsDetailsActivity.class);
                                    intent.putExtra("class_id", class_id);
                                    intent.putExtra("transitionName", transitionName);
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                };
            }
        };

        // Created only after all three delegates exist, because createAdapter registers them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        final BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // Each delegate keeps its own data; getData fills or clears them one by one and then
        // notifies this single adapter.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);

        return baseAdapter;
    }

    private void getData(final boolean isRefresh) {
        // Example: refresh sets p to 1 and a load-more sets it to 2; if the next load-more fails,
        // p goes from 3 back to 2, so the following load-more asks for page 3 again.
        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        ApiManager.getMyCollect(type, p, rows, new OnRequestSubscribe<BaseBean<CollectClassListBean>>() {
            @Override
            public void onSuccess(BaseBean<CollectClassListBean> data) {
                // Any success ends the first-load state and removes both placeholders before the
                // new data is applied.
                isFrist = false;
                noData2.clearAll();
                noData.clearAll();
                CollectClassListBean collectClassListBean = data.getData();

                if (collectClassListBean != null) {
                    bean = collectClassListBean;
                    if (isRefresh) {
                        // On refresh, a non-empty list replaces all rows; an empty list clears the
                        // rows, turns off load-more and shows the empty placeholder.
                        if (collectClassListBean.getList() != null && collectClassListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            itemList = collectClassListBean.getList();
                            itemDel.cleanAfterAddAllData(itemList);
                        } else {
                            itemDel.clearAll();
                            refreshLayout.setEnableLoadMore(false);
                            noData2.cleanAfterAddData("");
                        }
                    } else {
                        if (collectClassListBean.getList() != null && collectClassListBean.getList().size() > 0) {
                            refreshLayout.setEnableLoadMore(true);
                            // itemList may be the list object from the earlier refresh response,
                            // so that list grows in place; itemDel is then reset with the full
                            // accumulated list.
                            itemList.addAll(collectClassListBean.getList());
                            itemDel.cleanAfterAddAllData(itemList);
                            bean.setList(itemList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else if (isRefresh) {
                    itemDel.clearAll();
                    refreshLayout.setEnableLoadMore(false);
                    noData2.cleanAfterAddData("");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // A single notify covers every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);

                // The retry placeholder appears only before any success; later failures leave the
                // current rows in place.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                if (!isRefresh) {
                    p--;
                }
            }

            @Override
            public void onFinished() {
                // The loading dialog opened by a retry tap is handled here through
                // LoadDialog.checkDialog.
                LoadDialog.checkDialog();
            }
        });
    }

}
